/*
 * Keeps client-side lightning bolts in a list on one shared instance. add builds a Bolt and shapes
 * it at once, the client tick ages and reshapes each bolt, and the render stage after particles
 * draws them all in one batch. Each bolt remembers the level it was added in and the partial tick
 * it was born at, so its lifetime and fade are counted from that moment.
 */
package com.raltatix.sakura_library.client.particles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.raltatix.sakura_library.util.render.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * The bolts on screen: each flickers into a new shape every tick, fades over its lifespan and is
 * gone after it, or when its level is no longer the one shown.
 */
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public class LightningEffect {
    public static final LightningEffect INSTANCE = new LightningEffect();

    private final List<Bolt> bolts = new ArrayList<>();
    /**
     * One random source, used both for a new bolt's first shape and for every reshape.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public void add(ClientLevel level, LightningParticleOptions options, float partialTick) {
        Bolt bolt = new Bolt(level, options, partialTick);
        // Shaping right away gives the bolt its joints before any frame is drawn; render reads
        // joints without a null check.
        bolt.shape(random);
        bolts.add(bolt);
    }

    public int count() {
        return bolts.size();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Drops each bolt whose level is not the current one, a null level included, and otherwise
        // raises its age first. Since the age is raised after the level check, a dropped bolt is
        // not aged. Example: lifespan 3 keeps the bolt at ages 1 and 2 and drops it on the third
        // tick; a lifespan of 0 or less drops it on the first tick.
        INSTANCE.bolts.removeIf(bolt -> bolt.level != level || ++bolt.age >= bolt.options.getLifespan());
        // Each bolt left gets fresh joints every tick, which makes it flicker.
        INSTANCE.bolts.forEach(bolt -> bolt.shape(INSTANCE.random));
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Runs once per frame after particles and leaves early when there is nothing to draw, so
        // no buffer is fetched then.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || INSTANCE.bolts.isEmpty()) return;
        Vec3 camera = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
        pose.m_85836_();
        // Joints are world positions, so the pose is moved by minus the camera position; the push
        // and pop around it leave the event's pose unchanged for later stages.
        pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (Bolt bolt : INSTANCE.bolts) {
            bolt.render(matrix, consumer, event.getPartialTick());
        }
        pose.m_85849_();
        // Ends this render type's batch so the bolts are drawn now.
        buffers.m_109912_(RenderType.m_110502_());
    }

    private static class Bolt {
        private final ClientLevel level;
        private final LightningParticleOptions options;
        private final float bornPartialTick;
        private int age;
        private Vec3[] joints;

        Bolt(ClientLevel level, LightningParticleOptions options, float bornPartialTick) {
            this.level = level;
            this.options = options;
            this.bornPartialTick = bornPartialTick;
        }

        /**
         * Both ends stay put; each joint between them moves along the bolt by up to half of
         * parallelNoise of a segment and sideways by up to half of spread of the length.
         */
        void shape(RandomSource random) {
            LightningParticleOptions.BoltRenderInfo info = options.getInfo();
            // Never fewer than one segment, so a count of 0 or less still gives a straight line
            // from start to end and the division by segments stays defined.
            int segments = Math.max(1, info.getSegments());
            Vec3 start = options.getStart();
            Vec3 line = options.getEnd().m_82546_(start);
            double length = line.m_82553_();
            joints = new Vec3[segments + 1];
            joints[0] = start;
            joints[segments] = options.getEnd();
            for (int i = 1; i < segments; i++) {
                // along is the joint's share of the whole line. Example: 6 segments, joint 2,
                // parallelNoise 0.1 and a random 0.9 give (2 + 0.4·0.1)/6 = 0.34, just past 2/6.
                double along = (i + (random.m_188501_() - 0.5F) * info.getParallelNoise()) / segments;
                // Each component of the sideways offset lies in [-0.5, 0.5) before it is scaled by
                // spread times length, so the offset is not kept at right angles to the line.
                Vec3 side = new Vec3(random.m_188501_() - 0.5F, random.m_188501_() - 0.5F, random.m_188501_() - 0.5F)
                        .m_82490_(info.getSpread() * length);
                joints[i] = start.m_82549_(line.m_82490_(along)).m_82549_(side);
            }
        }

        /**
         * Two crossed quads per segment, fading out over the lifespan.
         */
        void render(Matrix4f matrix, VertexConsumer consumer, float partialTick) {
            ColorUtil color = options.getInfo().getColor();
            // life is the share of the lifespan gone since birth. Example: lifespan 10, age 4,
            // partialTick 0.5, born at 0.25 give 0.425, so alpha is 0.575 times the colour's
            // alpha; at life 1 or more it stays 0.
            float life = (age + partialTick - bornPartialTick) / Math.max(1, options.getLifespan());
            float alpha = color.getA() * Math.max(0.0F, 1.0F - life);
            float half = options.getSize() / 2.0F;
            // A bolt of n segments has n+1 joints, so this loops n times.
            for (int i = 0; i + 1 < joints.length; i++) {
                Vec3 a = joints[i];
                Vec3 b = joints[i + 1];
                quad(matrix, consumer, a, b, half, 0.0F, color, alpha);
                // Two ribbons per segment, one widened along x and one along z; a segment running
                // along x leaves the first ribbon with no width.
                quad(matrix, consumer, a, b, 0.0F, half, color, alpha);
            }
        }

        private static void quad(Matrix4f matrix, VertexConsumer consumer, Vec3 a, Vec3 b, float dx, float dz, ColorUtil color, float alpha) {
            // Red, green and blue are scaled from 0-255 down to 0-1, while alpha is used as it is
            // passed in.
            float red = color.getR() / 255.0F;
            float green = color.getG() / 255.0F;
            float blue = color.getB() / 255.0F;
            // The order a−, a+, b+, b− walks around the quad's edge, so the quad does not cross
            // itself.
            consumer.m_252986_(matrix, (float) a.f_82479_ - dx, (float) a.f_82480_, (float) a.f_82481_ - dz).m_85950_(red, green, blue, alpha).m_5752_();
            consumer.m_252986_(matrix, (float) a.f_82479_ + dx, (float) a.f_82480_, (float) a.f_82481_ + dz).m_85950_(red, green, blue, alpha).m_5752_();
            consumer.m_252986_(matrix, (float) b.f_82479_ + dx, (float) b.f_82480_, (float) b.f_82481_ + dz).m_85950_(red, green, blue, alpha).m_5752_();
            consumer.m_252986_(matrix, (float) b.f_82479_ - dx, (float) b.f_82480_, (float) b.f_82481_ - dz).m_85950_(red, green, blue, alpha).m_5752_();
        }
    }
}
