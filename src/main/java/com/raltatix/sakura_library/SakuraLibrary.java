/*
 * Mod entry point that wires the library's registries, networking, HUDs, creative tabs and setup
 * listeners onto the mod event bus when the mod is constructed. A side-specific proxy is chosen
 * once, when the class is loaded. Common setup forces the common config to load. Client setup
 * queues a hook so the creative-tab sidebar is bootstrapped on each local player login.
 */
package com.raltatix.sakura_library;

import com.mojang.logging.LogUtils;
import com.raltatix.sakura_library.api.client.creativetab.SideBarRenderController;
import com.raltatix.sakura_library.api.event.java.events.LocalPlayerEvents;
import com.raltatix.sakura_library.client.hud.ModHuds;
import com.raltatix.sakura_library.init.ModBuffs;
import com.raltatix.sakura_library.init.SLCommandArgumentTypes;
import com.raltatix.sakura_library.init.SLSounds;
import com.raltatix.sakura_library.init.SLTabs;
import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.proxy.ClientProxy;
import com.raltatix.sakura_library.proxy.CommonProxy;
import com.raltatix.sakura_library.proxy.ModProxy;
import com.raltatix.sakura_library.proxy.ServerProxy;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("sakura_library")
public class SakuraLibrary {

    public static final String MODID = "sakura_library";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Builds a ClientProxy on the client distribution and a ServerProxy otherwise; the suppliers
     * return constructors, so only the one for the current side is instantiated.
     */
    public static final ModProxy PROXY = DistExecutor.safeRunForDist(
            () -> ClientProxy::new, () -> ServerProxy::new
    );
    /**
     * The mod bus is looked up once and shared by every registration in the constructor.
     */
    public SakuraLibrary() {
        //*************************************注册*************************************
        IEventBus bus = getModEventBus();
        // Packet setup runs first, before any registry is attached to the bus.
        PacketHandler.init();
        SLSounds.SOUNDS.register(bus);
        SLCommandArgumentTypes.REGISTRIES.register(bus);
        ModBuffs.init(bus);
        // Runs ModHuds.init only on the client, so dedicated servers never touch HUD classes.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ModHuds::init);
        // The instance is discarded; only its constructor's work is kept.
        new CommonProxy();
        SLTabs.init(bus);
        // Both setup methods are added as bus listeners after the registries, so they fire during
        // the matching lifecycle events.
        bus.addListener(this::commonSetup);
        bus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Valid only while the mod is loading.
     */
    public static IEventBus getModEventBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }


    public void commonSetup(final FMLCommonSetupEvent event) {
        // The first use of CommonConfig loads its file, so config reload and sync include it.
        CommonConfig.update();

    }

    public void clientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread; after that, every local player
        // login calls bootstrap again, not just the first.
        event.enqueueWork(() -> LocalPlayerEvents.ON_LOGIN.register(player -> {
            SideBarRenderController.bootstrap();
        }));
    }


}
