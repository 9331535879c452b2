/*
 * Registers the library's buff types in a custom SLBuff registry and checks them once loading is
 * done. The static fields run top to bottom when the class loads, so BUFFS must be declared before
 * any field that registers into it. The init method then creates the registry and attaches BUFFS
 * to the mod event bus. Later, on common setup, the registry ids are verified and the buff count
 * is logged.
 */
package com.raltatix.sakura_library.init;

import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffRegistry;
import com.raltatix.sakura_library.buff.impl.FrostSlowBuff;
import com.raltatix.sakura_library.buff.impl.MobilityBuff;
import com.raltatix.sakura_library.buff.impl.PurifyBuff;
import com.raltatix.sakura_library.buff.impl.RegenerationBuff;
import com.raltatix.sakura_library.buff.impl.VenomAuraBuff;
import com.raltatix.sakura_library.buff.impl.VenomBuff;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid = "sakura_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModBuffs {

    /**
     * Shared DeferredRegister for every entry below. Each entry is only queued here, until init
     * attaches it to a bus.
     */
    public static final DeferredRegister<SLBuff> BUFFS =
            SLBuffRegistry.createDeferredRegister("sakura_library");

    private ModBuffs() {}

    /**
     * Passes the fixed "sakura_library" namespace and the given path to SLBuffRegistry.register,
     * so each buff's factory receives its own full id.
     */
    private static @NotNull RegistryObject<SLBuff> reg(
            @NotNull String path,
            @NotNull Function<ResourceLocation, SLBuff> factory) {
        return SLBuffRegistry.register(BUFFS, "sakura_library", path, factory);
    }

    /**
     * Builds "sakura_library:<path>" for entries registered directly on BUFFS, where no id is
     * passed to the factory.
     */
    private static @NotNull ResourceLocation id(@NotNull String path) {
        return ResourceLocation.fromNamespaceAndPath("sakura_library", path);
    }

    /*==== 注册区 ====*/
    public static final RegistryObject<SLBuff> MOBILITY =
            reg("mobility", MobilityBuff::new);

    public static final RegistryObject<SLBuff> REGENERATION =
            reg("regeneration", RegenerationBuff::new);

    public static final RegistryObject<SLBuff> VENOM =
            reg("venom", VenomBuff::new);

    public static final RegistryObject<SLBuff> FROST_SLOW =
            reg("frost_slow", FrostSlowBuff::new);

    public static final RegistryObject<SLBuff> PURIFY =
            reg("purify", PurifyBuff::new);

    /**
     * Registered with BUFFS.register rather than reg, because VenomAuraBuff takes extra arguments:
     * its own id, the VENOM RegistryObject (not a resolved buff) and the value 100, passed as is.
     */
    public static final RegistryObject<SLBuff> VENOM_AURA =
            BUFFS.register("venom_aura", () -> new VenomAuraBuff(id("venom_aura"), VENOM, 100));

    /**
     * makeRegistry comes before register(eventBus), the order DeferredRegister needs when it
     * creates a new registry rather than filling an existing one.
     */
    public static void init(@NotNull IEventBus eventBus) {
        BUFFS.makeRegistry(() -> RegistryBuilder.of(SLBuffRegistry.KEY.m_135782_()));
        BUFFS.register(eventBus);
    }

    /**
     * Listens on the MOD bus because of the class annotation. Common setup comes after
     * registration, so every queued buff exists when verifyIds and size run.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        SLBuffRegistry.verifyIds();
        SakuraLibrary.LOGGER.info("Registered {} sakura buffs", SLBuffRegistry.size());
    }
}
