/*
 * Draws a grayscale mask of registered entities into a named target of a post-processing chain,
 * once per frame at the AFTER_ENTITIES stage. Callers supply the chain and an optional gate. Each
 * frame the target is looked up again only when the chain instance changes. Every loaded entity
 * that has a registered layer, passes the global filter and is in view is then drawn through one
 * shared batch whose vertices carry an intensity level. Intensity is a global hurt boost plus a
 * per-entity boost; each is set to 1 on trigger and shrinks with tickHurtDecay.
 */
package com.raltatix.sakura_library.client.renderer.shader.mask;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.raltatix.sakura_library.api.client.render.entity.mask.EntityMaskContext;
import com.raltatix.sakura_library.api.client.render.entity.mask.EntityMaskLayer;
import com.raltatix.sakura_library.api.client.render.entity.mask.EntityMaskRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public final class EntityMaskRenderer {

    /**
     * Name looked up in the chain; if the chain has no such target the lookup gives null, and
     * every mask operation then stops early.
     */
    private static final String MASK_TARGET_NAME = "entityMask";
    /**
     * Each tickHurtDecay call multiplies boosts by this: a boost of 1.0 stays at or above 0.005
     * for 173 calls and is zeroed on the 174th, since 0.97^174 is about 0.00499.
     */
    private static final float HURT_DECAY = 0.97F;
    private static final int MASK_BUFFER_SIZE = 8192;

    private static Supplier<PostChain> chainProvider;
    private static BooleanSupplier activeGate;

    /**
     * Chain from the last lookup, compared by identity so maskTarget is looked up again only when
     * the provider returns a different instance.
     */
    private static PostChain cachedChain;
    private static RenderTarget maskTarget;

    /**
     * Created together on the first beginBatch and then reused; batchOpen is true only between
     * beginBatch and drawBatch or abortBatch, so whichever of those runs first does the work and
     * the other does nothing.
     */
    private static BufferBuilder builder;
    private static MaskVertexConsumer sink;
    private static boolean batchOpen;

    private static boolean enabled;
    /**
     * True when the last drawing frame invoked at least one layer, so clearMaskOnce knows the
     * target has content to remove.
     */
    private static boolean maskDirty;
    private static Predicate<Entity> globalFilter;

    /**
     * Global boost added to every entity's strength; ENTITY_BOOST holds per-entity boosts keyed by
     * m_19879_, and an entry is removed once its value decays below 0.005.
     */
    private static float hurtBoost;
    private static float maxIntensity = 1.0F;
    private static final Map<Integer, Float> ENTITY_BOOST = new HashMap<>();

    /**
     * Given to layers as their buffer source, so every render-type request they make goes through
     * bufferFor.
     */
    private static final MultiBufferSource MASK_SOURCE = EntityMaskRenderer::bufferFor;

    private EntityMaskRenderer() {
    }

    /**
     * 注册后处理链来源：用来取得渲染器里的掩码采样位。
     */

    public static void setChainProvider(Supplier<PostChain> provider) {
        chainProvider = provider;
    }

    /**
     * 注册启用判定门：返回 false 时不再写入掩码，并清除一次已有掩码。
     */

    public static void setActiveGate(BooleanSupplier gate) {
        activeGate = gate;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 注册全局实体过滤器。
     */
    public static void setGlobalFilter(Predicate<Entity> filter) {
        globalFilter = filter;
    }

    /**
     * onLivingHurt uses this to decide whether a hurt entity gets its own boost; the registry is
     * checked with the entity's m_6095_ key.
     */
    public static boolean isMasked(Entity entity) {
        return enabled && entity != null
                && EntityMaskRegistry.has(entity.m_6095_())
                && passesFilter(entity);
    }

    /**
     * 返回掩码渲染目标的颜色纹理 id，未就绪时返回 0。
     */

    public static int getColorTextureId() {
        // Goes through resolveTarget, so a null provider, a null chain or a chain without the
        // target all give 0.
        RenderTarget target = resolveTarget();
        return target != null ? target.m_83975_() : 0;
    }

    public static void triggerHurtBoost() {
        hurtBoost = 1.0F;
    }

    public static void trigger(Entity entity) {
        if (entity != null) {
            ENTITY_BOOST.put(entity.m_19879_(), 1.0F);
        }
    }

    /**
     * Sums the global and per-entity boosts and caps the total at 1: a hurt boost of 0.4 plus an
     * entity boost of 0.8 gives 1.2, which is returned as 1.0. A null entity gets only the global
     * boost.
     */
    public static float strengthOf(Entity entity) {
        float strength = hurtBoost;
        if (entity != null) {
            Float boost = ENTITY_BOOST.get(entity.m_19879_());
            if (boost != null) {
                strength += boost;
            }
        }
        return strength > 1.0F ? 1.0F : strength;
    }

    public static float getHurtBoost() {
        return hurtBoost;
    }

    public static void setMaxIntensity(float value) {
        // Clamps into 0 to 4, so 5 is stored as 4 and -1 as 0.
        maxIntensity = Mth.m_14036_(value, 0.0F, 4.0F);
    }

    public static float getMaxIntensity() {
        return maxIntensity;
    }

    /**
     * Both the global boost and the map entries are zeroed or removed once they fall under 0.005,
     * so any nonzero stored boost is at least 0.005.
     */
    public static void tickHurtDecay() {
        hurtBoost *= HURT_DECAY;
        if (hurtBoost < 0.005F) {
            hurtBoost = 0.0F;
        }
        if (ENTITY_BOOST.isEmpty()) {
            return;
        }
        // Returning true drops the entry; otherwise the decayed value is written back into the
        // same entry.
        ENTITY_BOOST.entrySet().removeIf(entry -> {
            float next = entry.getValue() * HURT_DECAY;
            if (next < 0.005F) {
                return true;
            }
            entry.setValue(next);
            return false;
        });
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (isMasked(event.getEntity())) trigger(event.getEntity());
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        RenderTarget target = resolveTarget();
        if (target == null) {
            return;
        }

        // When masking is off or the gate says no, the target is cleared only if an earlier frame
        // left content there.
        if (!enabled || !isConsumerActive()) {
            clearMaskOnce(target);
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        RenderTarget main = minecraft.m_91385_();

        // Every active frame runs these three calls on the target, starting from zero values,
        // before any entity is drawn.
        target.m_83931_(0.0F, 0.0F, 0.0F, 0.0F);
        target.m_83954_(Minecraft.f_91002_);
        target.m_83945_(main);

        // With no level there is nothing to draw, so the mask counts as clean.
        if (level == null) {
            main.m_83947_(false);
            maskDirty = false;
            return;
        }

        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        Camera camera = event.getCamera();
        Vec3 cam = camera.m_90583_();
        Frustum frustum = event.getFrustum();
        float partialTick = event.getPartialTick();
        PoseStack matrices = event.getPoseStack();

        // Counts entities whose layer was invoked, not vertices, so a layer that emits nothing
        // still marks the mask dirty.
        int drawn = 0;
        target.m_83947_(false);
        beginBatch();
        try {
            for (Entity entity : level.m_104735_()) {
                EntityMaskLayer<?> layer = EntityMaskRegistry.get(entity.m_6095_());
                if (layer == null || !passesFilter(entity)) {
                    continue;
                }
                // The frustum check is skipped when the event gives no frustum, and every
                // registered entity is then tried.
                if (frustum != null
                        && !dispatcher.m_114397_(entity, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) {
                    continue;
                }
                if (renderLayer(entity, layer, dispatcher, matrices, partialTick, cam)) {
                    drawn++;
                }
            }
            // One upload after the loop covers all entities.
            drawBatch();
        } finally {
            // After a successful drawBatch this does nothing because batchOpen is already false.
            // If a layer throws, it discards the half-built batch, and the main-target call, dirty
            // flag and state restore still run.
            abortBatch();
            target.m_83970_();
            main.m_83947_(false);
            maskDirty = drawn > 0;
            restoreStates();
        }
    }

    /**
     * A null filter accepts every entity; in isConsumerActive below, a null gate likewise counts
     * as active.
     */
    private static boolean passesFilter(Entity entity) {
        Predicate<Entity> filter = globalFilter;
        return filter == null || filter.test(entity);
    }

    private static boolean isConsumerActive() {
        BooleanSupplier gate = activeGate;
        return gate == null || gate.getAsBoolean();
    }

    /**
     * Only QUADS render types whose vertex format contains DefaultVertexFormat.f_85809_ count as
     * mask geometry; a null type or a null format is rejected.
     */
    private static boolean isEntityGeometry(RenderType type) {
        if (type == null
                || type.m_173186_() != VertexFormat.Mode.QUADS) {
            return false;
        }
        VertexFormat format = type.m_110508_();
        return format != null && format.m_86023_().contains(DefaultVertexFormat.f_85809_);
    }

    /**
     * Matching types go to the shared sink and everything else goes to DISCARD. Before the first
     * beginBatch the sink is null, so every request is discarded.
     */
    private static VertexConsumer bufferFor(RenderType type) {
        MaskVertexConsumer consumer = sink;
        if (consumer == null) {
            return MaskVertexConsumer.DISCARD;
        }
        return isEntityGeometry(type) ? consumer : MaskVertexConsumer.DISCARD;
    }

    /**
     * Returns false when there is no renderer, when strength is at most 0.004 or when there is no
     * sink yet. Because decay removes boosts under 0.005, an entity passes the strength check only
     * while some boost is live.
     */
    private static boolean renderLayer(Entity entity, EntityMaskLayer layer,
                                       EntityRenderDispatcher dispatcher, PoseStack matrices, float partialTick, Vec3 cam) {

        EntityRenderer renderer = dispatcher.m_114382_(entity);
        if (renderer == null) {
            return false;
        }

        float strength = strengthOf(entity);
        if (strength <= 0.004F) {
            return false;
        }

        MaskVertexConsumer consumer = sink;
        if (consumer == null) {
            return false;
        }

        // Interpolates between the old and current coordinates, then makes the result
        // camera-relative and adds the renderer offset. With partialTick 0.5, an old x of 10, a
        // current x of 12 and the camera at x 11, x is 0 plus the offset.
        Vec3 offset = renderer.m_7860_(entity, partialTick);
        double x = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_())
                - cam.f_82479_ + offset.f_82479_;
        double y = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_())
                - cam.f_82480_ + offset.f_82480_;
        double z = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_())
                - cam.f_82481_ + offset.f_82481_;
        float yRot = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        int packedLight = dispatcher.m_114394_(entity, partialTick);

        // Sets the level before the layer runs; the context also passes setStrength so the layer
        // can change the level while drawing.
        consumer.setStrength(strength);

        // Push and pop in try/finally keep the shared pose stack balanced even if the layer
        // throws.
        matrices.m_85836_();
        try {
            matrices.m_85837_(x, y, z);
            EntityMaskContext<?> context = new EntityMaskContext<>(
                    entity, renderer, matrices, MASK_SOURCE, consumer,
                    consumer::setStrength, partialTick, yRot, packedLight);
            layer.renderMask(context);
        } finally {
            matrices.m_85849_();
        }
        return true;
    }

    /**
     * Each call starts a QUADS batch in DefaultVertexFormat.f_85815_.
     */
    private static void beginBatch() {
        if (builder == null) {
            builder = new BufferBuilder(MASK_BUFFER_SIZE);
            sink = new MaskVertexConsumer(builder);
        }
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        batchOpen = true;
    }

    /**
     * If there is no rendered buffer or no shader from GameRenderer, any rendered buffer is
     * released and nothing is drawn.
     */
    private static void drawBatch() {
        if (!batchOpen) {
            return;
        }
        batchOpen = false;
        BufferBuilder.RenderedBuffer rendered = builder.m_231175_();
        ShaderInstance shader = GameRenderer.m_172811_();
        if (rendered == null || shader == null) {
            if (rendered != null) {
                rendered.m_231200_();
            }
            return;
        }
        // The model-view stack is pushed, changed by m_166856_ and applied only for this upload.
        // It is then popped and applied again so later rendering sees the previous matrix.
        PoseStack modelView = RenderSystem.getModelViewStack();
        modelView.m_85836_();
        modelView.m_166856_();
        RenderSystem.applyModelViewMatrix();

        RenderSystem.setShader(() -> shader);
        // Depth test stays on while depth writes are off, so the mask leaves the depth buffer
        // unchanged; culling is off so both faces of each quad are drawn.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableBlend();
        RenderSystem.disableCull();
        BufferUploader.m_231202_(rendered);

        modelView.m_85849_();
        RenderSystem.applyModelViewMatrix();
    }

    private static void abortBatch() {
        if (!batchOpen) {
            return;
        }
        batchOpen = false;
        builder.m_85730_();
    }

    /**
     * Runs after every drawing frame, including failed ones, turning depth writes and culling back
     * on after drawBatch turned them off.
     */
    private static void restoreStates() {
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Resets the flag after clearing, so a run of disabled frames clears the target once and then
     * does nothing.
     */
    private static void clearMaskOnce(RenderTarget target) {
        if (!maskDirty) {
            return;
        }
        target.m_83931_(0.0F, 0.0F, 0.0F, 0.0F);
        target.m_83954_(Minecraft.f_91002_);
        Minecraft.m_91087_().m_91385_().m_83947_(false);
        maskDirty = false;
    }

    /**
     * Calls the provider every time but does the named lookup only when the chain differs by
     * identity from the cached one; a null chain caches a null target.
     */
    private static RenderTarget resolveTarget() {
        PostChain chain = chainProvider != null ? chainProvider.get() : null;
        if (chain != cachedChain) {
            cachedChain = chain;
            maskTarget = chain != null ? chain.m_110036_(MASK_TARGET_NAME) : null;
        }
        return maskTarget;
    }
}
