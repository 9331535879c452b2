/*
 * Sets up the client-side HUD registry and its one built-in panel, the buff list anchored
 * top-left. init attaches a builder for a registry keyed by SLHud.KEY that is neither synced nor
 * saved. It then binds the deferred register to the mod event bus and schedules SLHud.bootstrap
 * for client setup.
 */
package com.raltatix.sakura_library.client.hud;

import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.client.hud.HudAnchor;
import com.raltatix.sakura_library.api.client.hud.HudSlot;
import com.raltatix.sakura_library.api.client.hud.SLHud;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for the library's HUD panels.
 * <p>
 * {@link #BUFFS} is the built-in buff-list panel. The HUD registry is client-only
 * data: it is neither synced nor saved.
 * </p>
 */
@OnlyIn(Dist.CLIENT)
public final class ModHuds {
    private ModHuds() {}

    @SuppressWarnings("unused")
    public static final DeferredRegister<HudSlot> HUDS = SLHud.createDeferredRegister("sakura_library");

    // ---- Built-in HUD panels --------------------------------------------

    /** The buff list — {@link BuffHudElement}. */
    @SuppressWarnings("unused")
    public static final RegistryObject<HudSlot> BUFFS = HUDS.register("buffs", () -> new HudSlot(
            HudAnchor.TOP_LEFT, BuffHudElement::new)
            .priority(100)
            .gap(2)
            .screenPolicy(HudSlot.ScreenPolicy.CONTAINER));

    // ---- Wiring ---------------------------------------------------------

    public static void init() {
        IEventBus modBus = SakuraLibrary.getModEventBus();
        // makeRegistry has to come before register(modBus), because Forge's DeferredRegister
        // refuses to create a registry once it has been registered to a bus.
        HUDS.makeRegistry(ModHuds::hudRegistry);
        HUDS.register(modBus);
        modBus.addListener(ModHuds::onClientSetup);
    }

    private static RegistryBuilder<HudSlot> hudRegistry() {
        return RegistryBuilder.of(SLHud.KEY.m_135782_())
                .disableSync()
                .disableSaving();
    }

    /**
     * Client setup fires after the registry events, so bootstrap sees the filled HUD registry,
     * including BUFFS.
     */
    private static void onClientSetup(FMLClientSetupEvent event) {
        SLHud.bootstrap();
    }
}
