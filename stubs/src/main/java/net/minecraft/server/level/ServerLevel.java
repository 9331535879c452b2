// Stand-in for the game's net.minecraft.server.level.ServerLevel (written for this project; not the game's code).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTickList;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    final EntityTickList entityTickList = new EntityTickList();
    final PersistentEntitySectionManager<Entity> entityManager = new PersistentEntitySectionManager<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> m_6907_() { return players; }
    public Entity m_8791_(UUID uuid) { return entityByUuid(uuid); }

    @Override public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        entityTickList.add(entity);
        if (entity instanceof ServerPlayer p && !players.contains(p)) players.add(p);
        return true;
    }
    @Override public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        entityTickList.remove(entity);
        if (entity instanceof ServerPlayer p) players.remove(p);
    }

    /** levelEvent: goes to the clients of the players within 64 blocks. */
    @Override public void levelEvent(int id, BlockPos pos, int data) { levelEvent(null, id, pos, data); }

    /** levelEvent, leaving one player out: the one client's level receives it if its player is in range. */
    public void levelEvent(Player except, int id, BlockPos pos, int data) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;
        for (ServerPlayer p : players) {
            // Calls the local client's level directly, and only for the player whose id matches
            // the local client player, instead of sending a packet to every player in range.
            if (p != except && p.m_19879_() == mc.f_91074_.m_19879_() && p.distanceToSqr(Vec3.m_82528_(pos)) < 64.0 * 64.0) mc.f_91073_.levelEvent(id, pos, data);
        }
    }

    protected boolean shouldDiscardEntity(Entity entity) { return false; }
}
