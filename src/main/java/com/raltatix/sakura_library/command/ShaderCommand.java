/*
 * Builds the command tree for screen effects and sends each executed subcommand to every connected
 * client as a packet. Each executing branch parses its arguments, wraps them in one packet and
 * passes it to send, which broadcasts the packet and reports the effect name back to the command
 * source. Separately, recordEffect keeps a per-player set of effect data that the client reports.
 * onPlayerLoggedIn replays that set to the same player on login, so a player's effects are
 * restored without the command being run again.
 */
package com.raltatix.sakura_library.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.raltatix.sakura_library.CommandConfig;
import com.raltatix.sakura_library.command.argument.FloatArrayArgument;
import com.raltatix.sakura_library.command.argument.PostEffectArgument;
import com.raltatix.sakura_library.command.argument.PostEffectPassArgument;
import com.raltatix.sakura_library.command.argument.PostEffectUniformArgument;
import com.raltatix.sakura_library.command.argument.PostShadersArgument;
import com.raltatix.sakura_library.data.DynamicEffectData;
import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.shader.S2CDynamicEffectReadPacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectCreatePacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectLifePacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectRemovePacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectStatusPacket;
import com.raltatix.sakura_library.network.s2c.shader.S2CScreenEffectUniformPacket;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code shader ...} — screen effects made from any post chain json on every player's client.
 * Permission level is read from {@link CommandConfig#COMMAND_SHADER}.
 *
 * <pre>
 * shader create &lt;name&gt; &lt;post chain id&gt;
 * shader remove &lt;name&gt;
 * shader life &lt;name&gt; &lt;seconds&gt;        (negative = until removed)
 * shader status &lt;name&gt; &lt;true|false&gt;
 * shader uniform &lt;name&gt; all &lt;uniform&gt; &lt;values...&gt;
 * shader uniform &lt;name&gt; pass &lt;"pass"&gt; &lt;ordinal&gt; &lt;uniform&gt; &lt;values...&gt;
 * </pre>
 *
 * Each client reports the effects it made and removed, and gets them back when it logs in again.
 */
@Mod.EventBusSubscriber(modid = "sakura_library")
public final class ShaderCommand {
    /**
     * Per-player effect data keyed by player UUID, in the order the effects were reported. Keys
     * are never removed in this class, so a player's set outlives logout; that is what lets
     * onPlayerLoggedIn replay it. The map lives only in memory.
     */
    private static final Map<UUID, Set<DynamicEffectData>> PLAYER_EFFECTS = new HashMap<>();

    private ShaderCommand() {
    }

    /**
     * Returns the root builder for the caller to register. The requires predicate checks the
     * source against the level in CommandConfig.COMMAND_SHADER each time the command is used.
     * Every executing branch declares an argument called "name", which send relies on.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("shader")
                .requires(stack -> stack.m_6761_(CommandConfig.COMMAND_SHADER.get()))
                .then(Commands.m_82127_("create")
                        .then(Commands.m_82129_("name", PostEffectArgument.postEffect())
                                .then(Commands.m_82129_("shader", PostShadersArgument.id())
                                        .executes(context -> send(context, new S2CScreenEffectCreatePacket(
                                                new DynamicEffectData(getEffectName(context), context.getArgument("shader", ResourceLocation.class), null, true)))))))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("name", PostEffectArgument.postEffect())
                                .executes(context -> send(context, new S2CScreenEffectRemovePacket(getEffectName(context))))))
                .then(Commands.m_82127_("life")
                        .then(Commands.m_82129_("name", PostEffectArgument.postEffect())
                                .then(Commands.m_82129_("seconds", FloatArgumentType.floatArg())
                                        .executes(context -> send(context, new S2CScreenEffectLifePacket(getEffectName(context), FloatArgumentType.getFloat(context, "seconds")))))))
                .then(Commands.m_82127_("status")
                        .then(Commands.m_82129_("name", PostEffectArgument.postEffect())
                                .then(Commands.m_82129_("using", BoolArgumentType.bool())
                                        .executes(context -> send(context, new S2CScreenEffectStatusPacket(getEffectName(context), BoolArgumentType.getBool(context, "using")))))))
                .then(Commands.m_82127_("uniform")
                        .then(Commands.m_82129_("name", PostEffectArgument.postEffect())
                                .then(Commands.m_82127_("all")
                                        .then(Commands.m_82129_("uniform", PostEffectUniformArgument.allPasses())
                                                .then(Commands.m_82129_("values", FloatArrayArgument.floats(1, 16))
                                                        .executes(context -> sendUniform(context, null, (short) 0)))))
                                .then(Commands.m_82127_("pass")
                                        .then(Commands.m_82129_("pass", PostEffectPassArgument.pass())
                                                .then(Commands.m_82129_("ordinal", IntegerArgumentType.integer(0, Short.MAX_VALUE))
                                                        .then(Commands.m_82129_("uniform", PostEffectUniformArgument.singlePass())
                                                                .then(Commands.m_82129_("values", FloatArrayArgument.floats(1, 16))
                                                                        .executes(context -> sendUniform(context, getPassName(context), (short) IntegerArgumentType.getInteger(context, "ordinal"))))))))));
    }

    public static String getEffectName(CommandContext<?> context) {
        return context.getArgument("name", String.class);
    }

    /**
     * Valid only on the "pass" branch, the only one that declares a "pass" argument.
     */
    public static String getPassName(CommandContext<?> context) {
        return context.getArgument("pass", String.class);
    }

    /**
     * Shared by both uniform forms; both declare "uniform" and "values" arguments under those
     * exact names.
     */
    private static int sendUniform(CommandContext<CommandSourceStack> context, String passName, short passOrdinal) {
        return send(context, new S2CScreenEffectUniformPacket(getEffectName(context), passName, passOrdinal,
                context.getArgument("uniform", String.class), context.getArgument("values", float[].class)));
    }

    /**
     * To every player's client; whether the effect exists is checked there.
     */
    private static int send(CommandContext<CommandSourceStack> context, Object packet) {
        // Sent whether or not the server knows the effect, since the server holds no list of
        // effects made by commands other than the reports in PLAYER_EFFECTS.
        PacketHandler.sendToAll(packet);
        String name = getEffectName(context);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.sakuralib.message.shader.sent", name), true);
        // Returns 1 as brigadier's success result for a single execution.
        return 1;
    }

    /**
     * Called for C2SDynamicEffectDataPacket: add keeps the data (a newer one of the same name
     * replaces it), remove forgets the name.
     */
    public static void recordEffect(ServerPlayer player, boolean add, DynamicEffectData data) {
        // The set is created on the first report, even for a removal, which can leave an empty set
        // that onPlayerLoggedIn skips.
        Set<DynamicEffectData> effects = PLAYER_EFFECTS.computeIfAbsent(player.m_20148_(), id -> new LinkedHashSet<>());
        // Removing first is what lets newer data win: equality compares names only, so Set.add
        // alone would keep the old element. Example: ("fog", a.json) is stored and ("fog", b.json)
        // arrives; remove drops the old entry and add appends the new one at the end of the order.
        // With add false, only the removal happens.
        effects.remove(data);
        if (add) effects.add(data);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Set<DynamicEffectData> effects = PLAYER_EFFECTS.get(event.getEntity().m_20148_());
        // The pattern binds the ServerPlayer that sendToPlayer needs; a null or empty set sends
        // nothing.
        if (effects != null && !effects.isEmpty() && event.getEntity() instanceof ServerPlayer player) {
            // List.copyOf takes a snapshot in set order, so later reports don't change the packet
            // being sent.
            PacketHandler.sendToPlayer(new S2CDynamicEffectReadPacket(List.copyOf(effects)), player);
        }
    }
}
