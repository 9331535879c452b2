/*
 * Registers the mod's custom Brigadier argument types with Forge, so the game knows each argument
 * type by id. The static block queues all seven entries when the class loads. Because init is a
 * static method of this class, calling it loads the class first. That means the entries are always
 * queued before REGISTRIES is attached to the bus.
 */
package com.raltatix.sakura_library.init;

import com.raltatix.sakura_library.command.argument.EasingArgument;
import com.raltatix.sakura_library.command.argument.FloatArrayArgument;
import com.raltatix.sakura_library.command.argument.PostEffectArgument;
import com.raltatix.sakura_library.command.argument.PostEffectPassArgument;
import com.raltatix.sakura_library.command.argument.PostEffectUniformArgument;
import com.raltatix.sakura_library.command.argument.PostShadersArgument;
import com.raltatix.sakura_library.command.argument.scehdule.MobTypeArgument;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SLCommandArgumentTypes {
    /**
     * All entries are registered under the "sakura_library" namespace in the command-argument-type
     * registry.
     */
    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> REGISTRIES = DeferredRegister.create(ForgeRegistries.COMMAND_ARGUMENT_TYPES, "sakura_library");
    public static final RegistryObject<ArgumentTypeInfo<EasingArgument, ?>> EASING;
    public static final RegistryObject<ArgumentTypeInfo<FloatArrayArgument, ?>> FLOAT_ARRAY;
    public static final RegistryObject<ArgumentTypeInfo<MobTypeArgument, ?>> MOB_TYPE;
    public static final RegistryObject<ArgumentTypeInfo<PostEffectArgument, ?>> POST_EFFECT;
    public static final RegistryObject<ArgumentTypeInfo<PostEffectPassArgument, ?>> POST_EFFECT_PASS;
    public static final RegistryObject<ArgumentTypeInfo<PostEffectUniformArgument, ?>> POST_EFFECT_UNIFORM;
    public static final RegistryObject<ArgumentTypeInfo<PostShadersArgument, ?>> POST_SHADERS;

    public static void init(IEventBus bus) {
        REGISTRIES.register(bus);
    }

    static {
        // The SingletonArgumentInfo factory wraps a supplier of a fresh argument instance. It
        // suits argument types with no parameters to send over the network, as is the case for
        // easing, mob_type, post_effect, post_effect_pass and post_shaders.
        EASING = REGISTRIES.register("easing", () -> SingletonArgumentInfo.m_235451_(EasingArgument::easing));
        // float_array uses its own ArgumentTypeInfo class instead of the singleton factory. This
        // lets the argument carry its own settings through the info.
        FLOAT_ARRAY = REGISTRIES.register("float_array", FloatArrayArgument.FloatArrayArgumentInfo::new);
        MOB_TYPE = REGISTRIES.register("mob_type", () -> SingletonArgumentInfo.m_235451_(MobTypeArgument::mobType));
        POST_EFFECT = REGISTRIES.register("post_effect", () -> SingletonArgumentInfo.m_235451_(PostEffectArgument::postEffect));
        POST_EFFECT_PASS = REGISTRIES.register("post_effect_pass", () -> SingletonArgumentInfo.m_235451_(PostEffectPassArgument::pass));
        // post_effect_uniform also has a dedicated info class, like float_array, rather than a
        // singleton one.
        POST_EFFECT_UNIFORM = REGISTRIES.register("post_effect_uniform", PostEffectUniformArgument.PostEffectUniformArgumentInfo::new);
        POST_SHADERS = REGISTRIES.register("post_shaders", () -> SingletonArgumentInfo.m_235451_(PostShadersArgument::id));
    }

}
