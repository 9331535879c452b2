// Stand-in for the game's net.minecraft.commands.CommandSourceStack (written for this project; not the game's code).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    /** The server's own output: standard output. */
    public static final CommandSource SERVER_OUTPUT = new CommandSource() {
        // Prints to standard output, unlike the game, where the server's own source writes to its
        // log.
        public void m_213846_(Component message) { System.out.println(message.getString()); }
        public boolean acceptsSuccess() { return true; }
        public boolean acceptsFailure() { return true; }
        public boolean shouldInformAdmins() { return false; }
    };

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private boolean silent;

    /**
     * The rotation and the text name are dropped here, unlike the game, which keeps both.
     */
    public CommandSourceStack(CommandSource source, Vec3 pos, Vec2 rot, ServerLevel level, int permissionLevel, String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source; this.worldPosition = pos; this.level = level; this.permissionLevel = permissionLevel;
        this.displayName = displayName; this.server = server; this.entity = entity;
    }


    /** -1 and anything up to the source's level pass. */
    @Override public boolean m_6761_(int level) { return permissionLevel >= level; }
    @Override public Collection<String> getOnlinePlayerNames() { return java.util.List.of(server.m_6846_().getPlayerNamesArray()); }

    public Vec3 getPosition() { return worldPosition; }
    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return server; }
    public Component getDisplayName() { return displayName; }
    public Entity m_81373_() { return entity; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }

    /**
     * broadcastToAdmins is ignored here, unlike the game, which also relays the message to
     * operators when it is set and the source allows it.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (source.acceptsSuccess() && !silent) source.m_213846_(message.get());
    }
    public void m_81352_(Component message) {
        if (source.acceptsFailure() && !silent) source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
