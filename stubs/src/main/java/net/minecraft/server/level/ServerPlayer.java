// Stand-in for the game's net.minecraft.server.level.ServerPlayer (written for this project; not the game's code).
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player implements CommandSource {
    private final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
    public GameType gameMode() { return gameMode; }
    /**
     * Only stores the mode; the game's setGameMode also updates abilities and tells clients.
     */
    public void setGameMode(GameType mode) { this.gameMode = mode; }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** onUpdateAbilities: sends the abilities to this player's client, whose copy of the player takes them. */
    @Override
    public void m_6885_() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || mc.f_91074_.m_19879_() != m_19879_()) return;
        // Copies two ability fields to the local client player; the game sends a packet with all
        // of them.
        mc.f_91074_.m_150110_().f_35935_ = m_150110_().f_35935_;
        mc.f_91074_.m_150110_().f_35936_ = m_150110_().f_35936_;
    }

    /** Chat and system messages go to standard output, one line each. */
    @Override
    public void m_213846_(Component message) { System.out.println(message.getString()); }
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_20182_(), new Vec2(m_146909_(), m_146908_()), serverLevel(), server.m_6846_().getPermissionLevel(this), getScoreboardName(), m_5446_(), server, this);
    }
}
