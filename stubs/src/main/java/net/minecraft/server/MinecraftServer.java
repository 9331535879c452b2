// Stand-in for the game's net.minecraft.server.MinecraftServer (written for this project; not the game's code).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraft.server.packs.resources.StandInResourceManager;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

/** A server in this process: levels, a player list, commands and a tick loop driven by the caller. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Commands commands;
    private int tickCount;
    private boolean running;
    private List<java.nio.file.Path> packDirs = List.of();

    public MinecraftServer() {
        // Only the overworld is created here, whereas the game's server also creates the nether
        // and the end.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
    }

    /** Sets the current server, builds the commands (posting RegisterCommandsEvent) and marks it running. */
    public void start() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        this.commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        this.running = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Binds the item tags and runs the listeners of AddReloadListenerEvent over the data packs (classpath data/ plus the extra dirs). */
    public void reloadResources(List<java.nio.file.Path> extraPackDirs) {
        this.packDirs = extraPackDirs;
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        StandInResourceManager resources = new StandInResourceManager("data", extraPackDirs);
        TagLoader.load((MappedRegistry<Item>) BuiltInRegistries.f_257033_, resources, "items");
        resources.reload(event.getListeners());
    }
    public void reloadResources() { reloadResources(packDirs); }

    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public Commands getCommands() { return commands; }
    public ServerLevel overworld() { return levels.get(Level.f_46428_); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public RegistryAccess.Frozen m_206579_() { return Level.builtInRegistryAccess(); }
    /**
     * Runs the task at once on the calling thread; the game's server runs it at once only on its
     * own thread and queues it when called from any other thread.
     */
    public void execute(Runnable task) { task.run(); }

    /** A source for the server itself: permission 4, at the overworld's origin. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(CommandSourceStack.SERVER_OUTPUT, Vec3.ZERO, Vec2.f_82462_, overworld(), 4, "Server", Component.m_237113_("Server"), this, null);
    }

    /** One server tick: ServerTickEvent START, each level's LevelTickEvent around its entity ticks, PlayerTickEvents, ServerTickEvent END. */
    public void tickServer(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTime, this));
        tickCount++;
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, hasTime));
            for (ServerPlayer p : new ArrayList<>(level.m_6907_())) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            level.tickEntities();
            for (ServerPlayer p : new ArrayList<>(level.m_6907_())) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, hasTime));
        }
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) {
            // Respawns a dead player by itself once the death counter reaches 20, whereas in the
            // game respawn waits until the player's client asks for it.
            if (p.isDeadOrDying() && p.deathTime >= 20) playerList.respawn(p, false);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTime, this));
    }

    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (ServerLevel l : levels.values()) l.allEntities().forEach(out::add);
        return out;
    }
}
