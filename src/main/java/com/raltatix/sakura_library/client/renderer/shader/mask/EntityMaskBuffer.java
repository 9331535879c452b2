/*
 * Keeps static state for drawing selected entities into a separate mask render target, taken from
 * a post chain pass named "entityMask". Entity rendering gets a DoubleWriteVertexConsumer from
 * getMaskedBuffer, which writes the caller's buffer and, in MASK_BUFFERS, a mask render type for
 * the same vertex format. endBatch draws that batch, and its EntityMaskShard runs begin before the
 * draw and end after it. beginFrame must run at the start of each level render so that begin
 * prepares the target only once per frame. A separate hurt boost value is set to 1 on trigger and
 * decays each tick.
 */
package com.raltatix.sakura_library.client.renderer.shader.mask;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.raltatix.sakura_library.ShaderConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class EntityMaskBuffer {
    private static Supplier<PostChain> chainProvider;
    private static PostChain cachedChain;
    private static RenderTarget mask;
    /**
     * Set by begin after the first preparation of the mask target in a frame and reset by
     * beginFrame, so later mask batches in the same frame keep what earlier ones drew.
     */
    private static boolean frameReady;
    private static boolean maskEnabled = false;
    private static Predicate<Entity> entityFilter;
    private static Predicate<BlockEntity> blockEntityFilter;
    private static ShaderInstance shader;
    /**
     * Once set, getShader stops retrying and keeps returning null, which makes begin skip the mask
     * pass.
     */
    private static boolean shaderFailed;
    private static final Map<VertexFormat, RenderType> MASK_TYPES = new HashMap<>();
    /**
     * The mask's own buffers. Taken from the caller's source, a mask type would share its one
     * builder with any primary type that has no fixed buffer.
     */
    private static final MultiBufferSource.BufferSource MASK_BUFFERS = MultiBufferSource.m_109898_(new BufferBuilder(256));
    private EntityMaskBuffer() {
    }
    public static void setChainProvider(Supplier<PostChain> provider) {
        chainProvider = provider;
    }
    public static boolean isMaskEnabled() {
        return maskEnabled;
    }

    public static void setMaskEnabled(boolean enabled) {
        maskEnabled = enabled;
    }

    public static void setEntityFilter(Predicate<Entity> filter) {
        entityFilter = filter;
    }

    public static void setBlockEntityFilter(Predicate<BlockEntity> filter) {
        blockEntityFilter = filter;
    }

    /**
     * With no block entity filter set, every non-null block entity is masked while masking is
     * enabled.
     */
    public static boolean shouldMaskBlockEntity(BlockEntity blockEntity) {
        return maskEnabled && blockEntity != null
                && (blockEntityFilter == null || blockEntityFilter.test(blockEntity));
    }

    public static boolean shouldMask(Entity entity) {
        if (!maskEnabled || entity == null) {
            return false;
        }
        // An unset entity filter falls back to the ShaderConfig filter rather than accepting all
        // entities.
        return entityFilter != null ? entityFilter.test(entity) : ShaderConfig.glitchEntityFilter().test(entity);
    }
    //用于实体渲染
    public static VertexConsumer getMaskedBuffer(MultiBufferSource source, RenderType type) {
        VertexConsumer primary = source.m_6299_(type);
        VertexConsumer mask = MASK_BUFFERS.m_6299_(maskTypeFor(type.m_110508_()));
        return new DoubleWriteVertexConsumer(primary, mask);
    }

    /** Draws the masked vertices written so far into the mask target, once the entities are drawn. */
    public static void endBatch() {
        MASK_BUFFERS.m_109911_();
    }

    public static RenderType maskTypeFor(VertexFormat format) {
        // Builds one mask type per vertex format on first request and reuses it after that; the
        // base type draws quads with a 2097152 buffer and is wrapped so that EntityMaskShard runs
        // around it.
        return MASK_TYPES.computeIfAbsent(format, f -> OuterWrappedRenderType.wrapExactlyOnce(
                "sakura_library:entity_mask",
                RenderType.m_173215_(
                        "sakura_library:entity_mask_base",
                        f,
                        VertexFormat.Mode.QUADS,
                        2097152,
                        false,
                        true,
                        RenderType.CompositeState.m_110628_()
                                .m_110691_(false)
                ),
                EntityMaskShard.INSTANCE
        ));
    }
    private static float hurtBoost;
    private static final float HURT_DECAY = 0.97f;

    public static boolean shouldHurtTrigger(Entity entity) {
        if (entity == null) return false;
        // Unlike shouldMask, this ignores maskEnabled, so a hurt can be detected while masking is
        // off; triggerHurtBoost then turns masking on.
        return entityFilter != null
                ? entityFilter.test(entity)
                : ShaderConfig.glitchEntityFilter().test(entity);
    }

    public static void triggerHurtBoost() {
        if (!maskEnabled) {
            setMaskEnabled(true);
        }
        hurtBoost = 1.0f;
    }

    public static float getHurtBoost() {
        return hurtBoost;
    }

    public static void tickHurtDecay() {
        // Decays exponentially: from 1.0 the value is 0.97^n after n ticks and first drops below
        // 0.005 at n = 174, where it is snapped to exactly zero.
        hurtBoost *= HURT_DECAY;
        if (hurtBoost < 0.005f) {
            hurtBoost = 0f;
        }
    }
    public static void beginFrame() {
        frameReady = false;
        // When masking is off, begin never runs, so the same zero-colour call pair is applied to
        // the target here, and then the main target's m_83947_(false) is called as in end.
        if (!maskEnabled && mask != null) {
            mask.m_83931_(0, 0, 0, 0);
            mask.m_83954_(false);
            Minecraft.m_91087_().m_91385_().m_83947_(false);
        }
    }

    public static void begin() {
        if (!maskEnabled) return;

        RenderTarget maskTarget = getMaskTarget();

        // Without a target or a loaded shader the mask pass does nothing here, while end still
        // runs its own steps.
        if (maskTarget == null || getShader() == null) {
            return;
        }

        // Only the first mask batch of a frame prepares the target and passes it the main render
        // target; later batches draw on top.
        if (!frameReady) {
            maskTarget.m_83931_(0, 0, 0, 0);
            maskTarget.m_83954_(false);
            maskTarget.m_83945_(Minecraft.m_91087_().m_91385_());
            frameReady = true;
        }

        maskTarget.m_83947_(false);
        RenderSystem.enableDepthTest();
        // Depth testing stays on but depth writes are off; end turns depth writes back on.
        RenderSystem.depthMask(false);
        RenderSystem.disableBlend();
        RenderSystem.setShader(EntityMaskBuffer::getShader);
    }

    public static void end() {
        if (!maskEnabled) return;
        if (mask != null) {
            mask.m_83970_();
        }
        RenderSystem.depthMask(true);
        Minecraft.m_91087_().m_91385_().m_83947_(false);
    }
    public static int getColorTextureId() {
        return mask != null ? mask.m_83975_() : 0;
    }
    private static RenderTarget getMaskTarget() {
        PostChain chain = chainProvider != null ? chainProvider.get() : null;
        // Looks the target up again only when the provider returns a different chain instance; a
        // null provider or chain gives no target.
        if (chain != cachedChain) {
            cachedChain = chain;
            mask = chain != null ? chain.m_110036_("entityMask") : null;
        }
        return mask;
    }
    private static ShaderInstance getShader() {
        if (shader == null && !shaderFailed) {
            try {
                shader = new ShaderInstance(
                        Minecraft.m_91087_().m_91098_(),
                        ResourceLocation.fromNamespaceAndPath("sakura_library", "entity_mask"),
                        DefaultVertexFormat.f_85814_
                );
            } catch (Exception exception) {
                shaderFailed = true;
                exception.printStackTrace();
            }
        }
        return shader;
    }
}
