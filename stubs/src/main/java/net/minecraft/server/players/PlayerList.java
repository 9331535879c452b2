// Stand-in for the game's net.minecraft.server.players.PlayerList (written for this project; not the game's code).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final java.util.Map<UUID, Integer> ops = new java.util.HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }
    public String[] getPlayerNamesArray() { return players.stream().map(ServerPlayer::getScoreboardName).toArray(String[]::new); }

    /** Makes the player with this UUID an operator of the given level (0 removes it). */
    public void setOp(UUID uuid, int level) { ops.put(uuid, level); }
    public int getPermissionLevel(ServerPlayer player) { return ops.getOrDefault(player.m_20148_(), 0); }

    /** Adds the player to its level and the list, then posts PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        if (player.m_9236_().m_6815_(player.m_19879_()) != player) player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    /** Replaces a dead (or returning) player with a fresh one that keeps id and UUID; posts Clone and PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = old.serverLevel();
        players.remove(old);
        old.remove(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        ServerPlayer fresh = new ServerPlayer(server, level, old.getScoreboardName());
        fresh.setId(old.m_19879_());
        fresh.setUUID(old.m_20148_());
        fresh.setGameMode(old.gameMode());
        fresh.setPos(0, 64, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        players.add(fresh);
        level.m_7967_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, keepEverything));
        return fresh;
    }
}
