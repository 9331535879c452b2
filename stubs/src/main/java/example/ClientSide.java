// Stand-in for the game client in the example (written for this project; not the game's code).
package example;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.StandInResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.StandInLoader;
import org.joml.Matrix4f;

/**
 * The example's client: one Minecraft with a ClientLevel that mirrors the server level's entities under the
 * same ids, a LocalPlayer for the logged-in player, client ticks and one GUI frame per tick (draws nothing).
 */
public final class ClientSide {
    /**
     * The game's partial tick lies between 0 and 1 and varies with frame timing, but here every
     * event and render call gets 1.
     */
    private static final float PARTIAL_TICK = 1.0F;
    private static Level serverLevel;
    private static ServerPlayer serverPlayer;
    private static ForgeGui forgeGui;
    private static boolean modEventsRegistered;

    private ClientSide() {}

    /** Call before StandInLoader.loadMods(): makes the client and queues the client mod-bus events. */
    public static void registerModEvents() {
        if (modEventsRegistered) return;
        modEventsRegistered = true;
        if (Minecraft.m_91087_() == null) new Minecraft();
        List<Supplier<Event>> events = StandInLoader.CLIENT_MOD_EVENTS;
        events.add(RegisterKeyMappingsEvent::new);
        // The game posts RegisterShadersEvent again on every resource reload, while here it is
        // queued only once, before the mods load.
        events.add(() -> new RegisterShadersEvent(Minecraft.m_91087_().m_91098_()));
        events.add(() -> new ModelEvent.RegisterGeometryLoaders(FMLJavaModLoadingContext.get().getModId()));
        events.add(RegisterClientReloadListenersEvent::new);
        events.add(() -> new RegisterGuiOverlaysEvent(FMLJavaModLoadingContext.get().getModId()));
    }

    /** Joins the client to the server's level as the given player. */
    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
        serverLevel = player.m_9236_();
        serverPlayer = player;
        forgeGui = new ForgeGui(mc);
        mc.f_91073_ = new ClientLevel(serverLevel.dimension());
        mc.levelRenderer.setLevel(mc.f_91073_);
        syncEntities(mc);
        ((StandInResourceManager) mc.m_91098_()).reload(RegisterClientReloadListenersEvent.LISTENERS);
        if (mc.f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.f_91074_));
        return mc;
    }

    /** Keeps the client level in step with the server level: new entities copied, gone ones removed, positions copied. */
    public static void syncEntities(Minecraft mc) {
        ClientLevel level = mc.f_91073_;
        if (level == null || serverLevel == null) return;
        Set<Integer> seen = new HashSet<>();
        for (Entity e : serverLevel.allEntities()) {
            if (e.isRemoved()) continue;
            seen.add(e.m_19879_());
            Entity copy = level.m_6815_(e.m_19879_());
            if (copy == null) {
                copy = makeCopy(level, e);
                if (copy == null) continue;
                copy.setId(e.m_19879_());
                copy.setUUID(e.m_20148_());
                copyPosition(e, copy);
                level.addEntity(copy);
                if (e == serverPlayer) mc.f_91074_ = (LocalPlayer) copy;
            } else {
                copyPosition(e, copy);
            }
        }
        for (Entity copy : level.allEntities()) {
            if (!seen.contains(copy.m_19879_())) copy.m_146870_();
        }
    }

    private static Entity makeCopy(ClientLevel level, Entity e) {
        if (e == serverPlayer) return new LocalPlayer(level, serverPlayer.getScoreboardName());
        // Players other than the logged-in one get no client copy at all, whereas the game shows
        // them as remote players.
        if (e instanceof Player) return null;
        return e.m_6095_().m_20615_(level);
    }

    private static void copyPosition(Entity from, Entity to) {
        // Position and rotation are copied straight across, without the smoothing over several
        // ticks that the game's client applies to moving entities.
        to.setPos(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
    }

    /** One client tick (ClientTickEvent START, the client level's entity ticks, END) and one frame. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        syncEntities(mc);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        if (mc.f_91073_ != null) {
            mc.f_91073_.tickEntities();
            mc.levelRenderer.tickRain(mc.f_91063_.m_109153_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Exactly one frame is drawn per client tick, whereas the game draws frames at its own
        // rate between ticks.
        renderFrame(mc);
    }

    /** The GUI part of a frame: the HUD events and overlays, then the open screen with its events. */
    private static void renderFrame(Minecraft mc) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, PARTIAL_TICK));
        // This gets a new pose stack and an identity matrix rather than the camera's view and
        // projection matrices that the game passes.
        if (mc.f_91073_ != null) mc.levelRenderer.renderLevel(new PoseStack(), PARTIAL_TICK, mc.f_91063_.m_109153_(), new Matrix4f());
        renderGui(mc);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, PARTIAL_TICK));
    }

    private static void renderGui(Minecraft mc) {
        Window window = mc.m_91268_();
        GuiGraphics graphics = new GuiGraphics(mc, mc.m_91269_().m_110104_());
        int width = window.m_85445_();
        int height = window.m_85446_();
        if (mc.f_91073_ != null && !MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics, PARTIAL_TICK))) {
            for (NamedGuiOverlay overlay : List.copyOf(RegisterGuiOverlaysEvent.OVERLAYS)) {
                if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, PARTIAL_TICK, overlay))) continue;
                overlay.overlay().render(forgeGui, graphics, PARTIAL_TICK, width, height);
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, PARTIAL_TICK, overlay));
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, PARTIAL_TICK));
        }
        Screen screen = mc.f_91080_;
        if (screen != null) {
            int mouseX = (int) (mc.f_91067_.m_91589_() * width / window.m_85443_());
            int mouseY = (int) (mc.f_91067_.m_91594_() * height / window.m_85444_());
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY, PARTIAL_TICK))) {
                screen.m_88315_(graphics, mouseX, mouseY, PARTIAL_TICK);
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, PARTIAL_TICK));
            }
        }
    }

    /** Presses a registered key mapping by name (its translation key): marks it clicked and held for one client tick. */
    public static boolean pressKey(String name) {
        KeyMapping key = RegisterKeyMappingsEvent.REGISTERED.stream().filter(k -> k.getName().equals(name)).findFirst().orElse(null);
        if (key == null) return false;
        key.click();
        key.m_7249_(true);
        try {
            tick();
        } finally {
            key.m_7249_(false);
        }
        return true;
    }
}
