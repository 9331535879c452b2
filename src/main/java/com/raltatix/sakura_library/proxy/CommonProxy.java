/*
 * Registers the library's five capabilities and seven command argument types during common setup,
 * and gives static getters that fetch each capability from an entity. Each capability handle is
 * held as a LazyOptional that looks it up by name in SLCapabilityManager on first use. Every
 * getter passes that handle, or a fresh lookup, to the entity's getCapability. Capabilities are
 * registered through commonSetup, which the constructor hooks onto the mod event bus, and the name
 * lookups depend on that registration.
 */
package com.raltatix.sakura_library.proxy;

import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.capability.SLCapabilityManager;
import com.raltatix.sakura_library.api.capability.annotation.AutoCapGetter;
import com.raltatix.sakura_library.api.capability.annotation.AutoCapManager;
import com.raltatix.sakura_library.capability.SakuraLibraryBuffCapability;
import com.raltatix.sakura_library.capability.SakuraLibraryEntityCapability;
import com.raltatix.sakura_library.capability.SakuraLibraryLivingCapability;
import com.raltatix.sakura_library.capability.SakuraLibraryPlayerCapability;
import com.raltatix.sakura_library.capability.display.TextDisplayCapability;
import com.raltatix.sakura_library.command.argument.EasingArgument;
import com.raltatix.sakura_library.command.argument.FloatArrayArgument;
import com.raltatix.sakura_library.command.argument.PostEffectArgument;
import com.raltatix.sakura_library.command.argument.PostEffectPassArgument;
import com.raltatix.sakura_library.command.argument.PostEffectUniformArgument;
import com.raltatix.sakura_library.command.argument.PostShadersArgument;
import com.raltatix.sakura_library.command.argument.scehdule.MobTypeArgument;
import com.raltatix.sakura_library.init.SLCommandArgumentTypes;

import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber
@AutoCapManager
public class CommonProxy implements ModProxy {
    /**
     * Each handle resolves its supplier lazily, so the name lookup runs not when the class loads
     * but when a getter or other caller first reads the handle.
     */
    public static LazyOptional<Capability<SakuraLibraryLivingCapability>> LIVING_CAP = LazyOptional.of(() -> SLCapabilityManager.getCapability(SakuraLibraryLivingCapability.NAME.toString()));
    public static LazyOptional<Capability<SakuraLibraryEntityCapability>> ENTITY_CAP = LazyOptional.of(() -> SLCapabilityManager.getCapability(SakuraLibraryEntityCapability.NAME.toString()));
    public static LazyOptional<Capability<TextDisplayCapability>> TEXT_CAP = LazyOptional.of(() -> SLCapabilityManager.getCapability(TextDisplayCapability.NAME.toString()));
    public static LazyOptional<Capability<SakuraLibraryPlayerCapability>> PLAYER_CAP = LazyOptional.of(() -> SLCapabilityManager.getCapability(SakuraLibraryPlayerCapability.NAME.toString()));
    public static LazyOptional<Capability<SakuraLibraryBuffCapability>> BUFF_CAP = LazyOptional.of(() -> SLCapabilityManager.getCapability(SakuraLibraryBuffCapability.NAME.toString()));

    /**
     * Adds the commonSetup listener to the mod bus, so SakuraLibrary.getModEventBus must return
     * that bus by the time this runs.
     */
    public CommonProxy() {
        IEventBus modBus = SakuraLibrary.getModEventBus();
        modBus.addListener(this::commonSetup);
    }
    @AutoCapGetter(SakuraLibraryLivingCapability.class)
    public static LazyOptional<SakuraLibraryLivingCapability> getLivingCapOptional(LivingEntity livingEntity) {
        // If LIVING_CAP is empty, orElse looks the capability up by name again.
        return livingEntity.getCapability(LIVING_CAP.orElse(SLCapabilityManager.getCapability(SakuraLibraryLivingCapability.NAME.toString())));
    }
    @AutoCapGetter(SakuraLibraryEntityCapability.class)
    public static LazyOptional<SakuraLibraryEntityCapability> getEntityCapOptional(Entity entity) {
        // Java evaluates the fallback argument to orElse before orElse runs, so the name lookup
        // happens on every call even when ENTITY_CAP already holds the capability.
        return entity.getCapability(ENTITY_CAP.orElse(SLCapabilityManager.getCapability(SakuraLibraryEntityCapability.NAME.toString())));
    }
    @AutoCapGetter(TextDisplayCapability.class)
    public static LazyOptional<TextDisplayCapability> getTextCapOptional(Display.TextDisplay entity) {
        return entity.getCapability(TEXT_CAP.orElse(SLCapabilityManager.getCapability(TextDisplayCapability.NAME.toString())));
    }
    @AutoCapGetter(SakuraLibraryPlayerCapability.class)
    public static LazyOptional<SakuraLibraryPlayerCapability> getPlayerCapOptional(Player player) {
        return player.getCapability(PLAYER_CAP.orElse(SLCapabilityManager.getCapability(SakuraLibraryPlayerCapability.NAME.toString())));
    }
    @AutoCapGetter(SakuraLibraryBuffCapability.class)
    public static LazyOptional<SakuraLibraryBuffCapability> getBuffCapOptional(LivingEntity livingEntity) {
        // Takes a LivingEntity like getLivingCapOptional but reads the buff capability, so a
        // living entity can be asked for both.
        return livingEntity.getCapability(BUFF_CAP.orElse(SLCapabilityManager.getCapability(SakuraLibraryBuffCapability.NAME.toString())));
    }

    public void commonSetup(FMLCommonSetupEvent event) {
        // All registration runs as queued work on the main thread after parallel setup, so the
        // capabilities and argument types are registered in one block, in the order written.
        event.enqueueWork(() -> {
            // Each call pairs a constructor reference with an anonymous CapabilityToken subclass.
            // The trailing {} creates that subclass so the generic type is kept for the manager to
            // read.
            SLCapabilityManager.regsterCapability(SakuraLibraryLivingCapability::new , new CapabilityToken<SakuraLibraryLivingCapability>(){});
            SLCapabilityManager.regsterCapability(SakuraLibraryEntityCapability::new , new CapabilityToken<SakuraLibraryEntityCapability>(){});
            SLCapabilityManager.regsterCapability(TextDisplayCapability::new , new CapabilityToken<TextDisplayCapability>(){});
            SLCapabilityManager.regsterCapability(SakuraLibraryPlayerCapability::new , new CapabilityToken<SakuraLibraryPlayerCapability>(){});
            SLCapabilityManager.regsterCapability(SakuraLibraryBuffCapability::new , new CapabilityToken<SakuraLibraryBuffCapability>(){});
            // Binds each argument class to its type info so commands that use it can be serialized
            // to clients. Each get() needs the SLCommandArgumentTypes entry to be registered
            // already.
            ArgumentTypeInfos.registerByClass(EasingArgument.class, SLCommandArgumentTypes.EASING.get());
            ArgumentTypeInfos.registerByClass(FloatArrayArgument.class, SLCommandArgumentTypes.FLOAT_ARRAY.get());
            ArgumentTypeInfos.registerByClass(MobTypeArgument.class, SLCommandArgumentTypes.MOB_TYPE.get());
            ArgumentTypeInfos.registerByClass(PostEffectArgument.class, SLCommandArgumentTypes.POST_EFFECT.get());
            ArgumentTypeInfos.registerByClass(PostEffectPassArgument.class, SLCommandArgumentTypes.POST_EFFECT_PASS.get());
            ArgumentTypeInfos.registerByClass(PostEffectUniformArgument.class, SLCommandArgumentTypes.POST_EFFECT_UNIFORM.get());
            ArgumentTypeInfos.registerByClass(PostShadersArgument.class, SLCommandArgumentTypes.POST_SHADERS.get());
        });
    }
}
