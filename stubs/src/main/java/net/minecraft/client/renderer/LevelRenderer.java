// Stand-in for the game's net.minecraft.client.renderer.LevelRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

/** The level renderer: draws nothing; posts the loader's level stages each frame and hears the level's events. */
public class LevelRenderer {
    private static final List<RenderLevelStageEvent.Stage> STAGES = List.of(RenderLevelStageEvent.Stage.AFTER_SKY, RenderLevelStageEvent.Stage.AFTER_ENTITIES,
            RenderLevelStageEvent.Stage.AFTER_PARTICLES, RenderLevelStageEvent.Stage.AFTER_WEATHER, RenderLevelStageEvent.Stage.AFTER_LEVEL);
    private final Minecraft f_109461_;
    private ClientLevel f_109465_;
    private BufferBuilder.RenderedBuffer stars;
    private int rainTicks;

    public LevelRenderer(Minecraft minecraft) {
        this.f_109461_ = minecraft;
        m_109826_();
    }

    /** setLevel: the client level it draws, and whose events it hears. */
    public void setLevel(ClientLevel level) { this.f_109465_ = level; }

    /** Builds the star buffer through drawStars. */
    public void m_109826_() {
        stars = drawStars(new BufferBuilder(256));
    }

    /** The game's stars are left out: the buffer stays empty. */
    public BufferBuilder.RenderedBuffer drawStars(BufferBuilder builder) {
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
        return builder.m_231175_();
    }

    /** The star buffer last built. */
    public BufferBuilder.RenderedBuffer stars() { return stars; }

    /** Once a client tick; the stand-in has no weather, so it only counts the ticks. */
    public void tickRain(Camera camera) { rainTicks++; }

    public int rainTicks() { return rainTicks; }

    /** One frame of the level: draws nothing and posts the loader's level stages. */
    public void renderLevel(PoseStack pose, float partialTick, Camera camera, Matrix4f projection) {
        Frustum frustum = new Frustum();
        for (RenderLevelStageEvent.Stage stage : STAGES) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, projection, partialTick, camera, frustum));
        }
    }

    /** A level event the client level hears (a sound or particles in the game); the stand-in plays and shows none. */
    public void levelEvent(int id, BlockPos pos, int data) {}

    public void m_234304_(int id, BlockPos pos, int data) { levelEvent(id, pos, data); }
}
