// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel (written for this project; not the game's code).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of a level: holds the client copies of the entities. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    /** Adds a client entity (posts EntityJoinLevelEvent, as on the client). */
    public boolean addEntity(Entity entity) { return m_7967_(entity); }

    /** Hands the event to the client's level renderer, as the game does. */
    @Override
    public void levelEvent(int id, BlockPos pos, int data) { Minecraft.m_91087_().levelRenderer.levelEvent(id, pos, data); }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() { return allEntities(); }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) players.add(p);
        return players;
    }
}
