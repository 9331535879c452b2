/*
 * Defines the shader settings for the cosmic renderer and the glitch effect, and keeps plain
 * static copies of the cosmic values for fast reads. On class load the file is built and the
 * cosmic copies are filled, but glitch state is applied only when a reload fires. On reload,
 * applyGlitch rebuilds the default entity-mask registrations from the configured id list and
 * toggles the glitch post effect if it exists, then applyCosmic refreshes the copies.
 * glitchEntityFilter reads the id list live, so it follows reloads without any cached state.
 */
package com.raltatix.sakura_library;

import com.raltatix.sakura_library.api.client.render.entity.mask.EntityMaskRegistry;
import com.raltatix.sakura_library.api.config.ConfigProperty;
import com.raltatix.sakura_library.api.config.SakuraTomlConfig;
import com.raltatix.sakura_library.api.config.TomlBuilder;
import com.raltatix.sakura_library.client.renderer.shader.post.GlitchPostEffect;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ShaderConfig {

    private static final SakuraTomlConfig CONFIG = new SakuraTomlConfig(SakuraLibrary.MODID, "raltatix/sakuralib-shader.toml");

    public static final ConfigProperty<Boolean> GLITCH_ENABLED;
    public static final ConfigProperty<List<String>> GLITCH_ENTITIES;
    public static final ConfigProperty<Double> COSMIC_SCALE;
    public static final ConfigProperty<Double> COSMIC_SPEED_MULTIPLIER;
    public static final ConfigProperty<Boolean> COSMIC_ENABLED;
    public static final ConfigProperty<String> WRAPPED_TEXTURE;

    /**
     * Cached copies read by rendering code; the initial values match the property defaults and are
     * overwritten by applyCosmic.
     */
    public static double cosmicScale = 1;
    public static double cosmicSpeedMultiplier = 1;
    public static boolean enableCosmicRenderer = true;
    public static String wrappedTextureLocation = "sakura_library:textures/shader/star2.png";

    static {
        TomlBuilder builder = new TomlBuilder(CONFIG);

        builder.pushCategory("Shader");

            builder.pushCategory("Cosmic");
            COSMIC_SCALE = builder.comment("cosmic shader 缩放倍率").getDouble("Scale", 1);
            COSMIC_SPEED_MULTIPLIER = builder.comment("cosmic shader 速度倍率").getDouble("SpeedMultiplier", 1);
            COSMIC_ENABLED = builder.comment("cosmic 渲染器总开关").getBoolean("Enabled", true);
            WRAPPED_TEXTURE = builder.comment("cosmic 包裹纹理").getString("WrappedTexture", "sakura_library:textures/shader/star2.png");
            builder.popCategory();

            builder.pushCategory("Glitch");
            GLITCH_ENABLED = builder.comment("全局总闸：false 时全屏与实体掩码故障均不可用；true 时实体掩码默认开启，全屏故障仅由 G 键切换").getBoolean("Enabled", false);
            GLITCH_ENTITIES = builder.comment("实体掩码与受击触发生效的实体类型注册名列表（默认铁傀儡 minecraft:iron_golem）").getStringList("Entities", List.of("minecraft:iron_golem"));
            builder.popCategory(2);

        builder.build();
        // Only cosmic values are applied here; glitch registrations wait for the first reload or
        // an explicit applyGlitch call.
        applyCosmic();

        // Glitch is applied before cosmic; the two touch separate state.
        CONFIG.registerReloadListener(c -> {
            applyGlitch();
            applyCosmic();
        });
    }

    public static void applyCosmic() {
        cosmicScale = COSMIC_SCALE.get();
        cosmicSpeedMultiplier = COSMIC_SPEED_MULTIPLIER.get();
        enableCosmicRenderer = COSMIC_ENABLED.get();
        wrappedTextureLocation = WRAPPED_TEXTURE.get();
    }

    /**
     * Registrations are rebuilt even when the switch is off; the switch only reaches the effect
     * through setEntityMaskEnabled.
     */
    public static void applyGlitch() {
        boolean enabled = GLITCH_ENABLED.get();
        syncMaskRegistrations();
        GlitchPostEffect glitch = GlitchPostEffect.INSTANCE;
        // Skipped while the effect has no instance, so the switch reaches it only on a later call.
        if (glitch != null) {
            glitch.setEntityMaskEnabled(enabled);
        }
    }

    /**
     * Clears all defaults first, so ids removed from the list stop being masked; an empty list
     * leaves no defaults at all.
     */
    private static void syncMaskRegistrations() {
        EntityMaskRegistry.clearDefaults();
        for (String id : GLITCH_ENTITIES.get()) {
            ResourceLocation rl = ResourceLocation.m_135820_(id);
            // Ids that fail to parse are skipped silently rather than failing the reload.
            if (rl == null) {
                continue;
            }
            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(rl);
            // Registers only when the type found maps back to the same id, so a lookup that yields
            // some other entry is ignored.
            if (type != null && rl.equals(BuiltInRegistries.f_256780_.m_7981_(type))) {
                EntityMaskRegistry.registerDefault(type);
            }
        }
    }

    /**
     * Builds a new predicate on each call; each test walks the whole configured list, so the cost
     * grows with its length.
     */
    public static Predicate<Entity> glitchEntityFilter () {
        return e -> {
            if (e instanceof LivingEntity living) {
                // These two state checks on the living entity reject it before any id comparison.
                if (!living.m_6084_() || living.m_5833_()) {
                    return false;
                }

                for (String glitchEntityId : GLITCH_ENTITIES.get()) {

                    // Exact string match against the entity type's registry key, so a list entry
                    // must be written in full, e.g. "minecraft:iron_golem"; non-living entities
                    // always fail.
                    if (BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).toString().equals(glitchEntityId)) {
                        return true;
                    }
                }
            }
            return false;
        };
    }

}
