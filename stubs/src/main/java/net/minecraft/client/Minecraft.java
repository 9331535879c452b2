// Stand-in for the game's net.minecraft.client.Minecraft (written for this project; not the game's code).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.StandInResourceManager;

/** The client: one instance, created by the example's ClientSide. Draws nothing. */
public class Minecraft {
    private static Minecraft instance;
    public static final boolean f_91002_ = false;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final Font f_91062_ = new Font(id -> null, false);
    public final Gui f_91065_ = new Gui(this);
    public final GameRenderer f_91063_ = new GameRenderer();
    private final Window window = new Window(1920, 1080, 2);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final RenderTarget mainRenderTarget = new RenderTarget(true) {};
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final FontManager fontManager = new FontManager();
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer(this);
    private ResourceManager resourceManager;
    private boolean paused;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public boolean m_91104_() { return paused; }
    public void setPaused(boolean paused) { this.paused = paused; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public SoundManager m_91106_() { return soundManager; }
    public RenderTarget m_91385_() { return mainRenderTarget; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public TextureManager m_91097_() { return textureManager; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }

    /** Runs the task now: the example has one thread. */
    public void execute(Runnable task) { task.run(); }

    /** The client resources: every assets/ folder on the classpath. */
    public ResourceManager m_91098_() {
        if (resourceManager == null) resourceManager = new StandInResourceManager("assets", List.of());
        return resourceManager;
    }

    /** Opens a screen (null closes it): the old one is removed, the new one is initialised at the GUI size. */
    public void m_91152_(Screen screen) {
        // Unlike the game with Forge loaded, no ScreenEvent.Opening is posted before this, so
        // listeners cannot cancel or swap the new screen; and null always just closes here, where
        // the game opens the title screen if no level is loaded.
        if (f_91080_ != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(f_91080_));
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
