/*
 * Builds the Brigadier tree for the buff command and carries out each branch against the SLBuffs
 * API. register wires each branch's leaves to give, clear, clearTag, list or selftest. Except
 * selftest, each handler reads the target selector, skips entities that are not LivingEntity,
 * sends one feedback line per affected entity and returns a count as the command result. give and
 * clear look up the buff through resolve, so a bare path also works. toTicks turns typed seconds
 * into the tick durations stored on instances, and durationText turns them back for display.
 * selftest does not take targets: it snapshots the executor's own buffs, runs its checks on that
 * entity, then puts the snapshot back.
 */
package com.raltatix.sakura_library.command.buff;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.raltatix.sakura_library.CommandConfig;
import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffInstance;
import com.raltatix.sakura_library.api.buff.SLBuffRegistry;
import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.capability.SakuraLibraryBuffCapability;
import com.raltatix.sakura_library.init.ModBuffs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * {@code buff ...} — give / clear / list SakuraLib buff effects on living
 * entities. Permission level is read from {@link CommandConfig#COMMAND_BUFF}.
 *
 * <pre>
 * buff give &lt;targets&gt; &lt;buff&gt; [seconds] [amplifier]
 * buff clear &lt;targets&gt; [buff]      (no buff = clear everything)
 * buff clear tag &lt;targets&gt; &lt;tag&gt;
 * buff list &lt;targets&gt;
 * buff selftest
 * </pre>
 *
 * {@code seconds} is plain seconds rather than ticks; a negative value makes the buff
 * permanent. Without {@code seconds} the buff lasts 30 seconds, and without
 * {@code amplifier} it gets no extra amplifier. {@code selftest} needs no target — it
 * runs on whoever executes the command.
 */
public final class BuffCommand {

    /**
     * Thrown by resolve when neither the full id nor its bare path matches a registered buff.
     */
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_BUFF = new SimpleCommandExceptionType(Component.m_237115_("commands.sakuralib.buff.unknown"));
    /**
     * Thrown by selftest when the executing source has no LivingEntity to test on.
     */
    private static final SimpleCommandExceptionType ERROR_NO_ENTITY = new SimpleCommandExceptionType(Component.m_237115_("commands.sakuralib.buff.no_entity"));

    /**
     * Offers every registered buff as its full namespaced id string, read from the registry each
     * time suggestions are requested.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_BUFFS = (context, builder) ->
            SharedSuggestionProvider.m_82970_(SLBuffRegistry.keys().stream().map(ResourceLocation::toString).toList(), builder);

    private BuffCommand() {
    }

    /**
     * The config value is read inside the requires predicate, so a changed COMMAND_BUFF level
     * applies the next time the check runs. Each executes level supplies the defaults missing from
     * the shorter forms: 600 ticks and amplifier 0.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("buff")
                .requires(stack -> stack.m_6761_(CommandConfig.COMMAND_BUFF.get()))
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .then(Commands.m_82129_("buff", ResourceLocationArgument.m_106984_())
                                        .suggests(SUGGEST_BUFFS)
                                        // No seconds: 600 ticks (30 seconds)
                                        .executes(context -> give(context, 600, 0))
                                        .then(Commands.m_82129_("seconds", FloatArgumentType.floatArg(-1))
                                                .executes(context -> give(context, toTicks(FloatArgumentType.getFloat(context, "seconds")), 0))
                                                .then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                                        .executes(context -> give(context, toTicks(FloatArgumentType.getFloat(context, "seconds")), IntegerArgumentType.getInteger(context, "amplifier"))))))))
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(context -> clear(context, null))
                                .then(Commands.m_82129_("buff", ResourceLocationArgument.m_106984_())
                                        .suggests(SUGGEST_BUFFS)
                                        .executes(context -> clear(context, ResourceLocationArgument.m_107011_(context, "buff")))))
                        .then(Commands.m_82127_("tag")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .then(Commands.m_82129_("tag", ResourceLocationArgument.m_106984_())
                                                .executes(context -> clearTag(context, ResourceLocationArgument.m_107011_(context, "tag")))))))
                .then(Commands.m_82127_("list")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(BuffCommand::list)))
                .then(Commands.m_82127_("selftest")
                        .executes(BuffCommand::selftest));
    }

    /** Command seconds -> ticks; anything negative means permanent. */
    private static int toTicks(float seconds) {
        // Math.round on seconds times 20, e.g. 1.5 s gives 30 ticks and 0.02 s gives 0.4, rounded
        // to 0 ticks. Zero itself is not negative, so it stays 0 ticks rather than becoming
        // permanent.
        return seconds < 0 ? SLBuffInstance.INFINITE_DURATION : Math.round(seconds * 20.0F);
    }

    /** Resolve a full id, falling back to a lookup by bare path. */
    private static SLBuff resolve(CommandContext<CommandSourceStack> context, String argument) throws CommandSyntaxException {
        // A typed path with no namespace, such as "mobility", is read under the default minecraft
        // namespace, so the exact lookup can miss and the path fallback below finds the buff.
        ResourceLocation id = ResourceLocationArgument.m_107011_(context, argument);
        SLBuff buff = SLBuffRegistry.get(id);
        if (buff == null) {
            buff = SLBuffRegistry.byPath(id.m_135815_());
        }
        if (buff == null) {
            throw ERROR_UNKNOWN_BUFF.create();
        }
        return buff;
    }

    /**
     * An unknown buff throws before any entity is touched. The result is the number of living
     * targets that accepted the buff, so 0 means none did.
     */
    private static int give(CommandContext<CommandSourceStack> context, int durationTicks, int amplifier) throws CommandSyntaxException {
        SLBuff buff = resolve(context, "buff");
        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
        CommandSourceStack source = context.getSource();
        int applied = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                // A fresh instance is built per target, so each entity gets its own object and
                // each feedback line reads the values clamped for that target. The executing
                // entity is recorded as the buff's source.
                SLBuffInstance instance = new SLBuffInstance(buff, durationTicks, amplifier).setSource(source.m_81373_());
                if (SLBuffs.addBuff(living, instance)) {
                    applied++;
                    // addBuff clamped the instance to the buff's maximums, so it holds the applied
                    // values. The message shows amplifier + 1, so amplifier 0 reads as level 1.
                    source.m_288197_(() -> Component.m_237110_("commands.sakuralib.buff.give", target.m_5446_(), buff.getDisplayName(), instance.getAmplifier() + 1, durationText(instance.getDuration())), true);
                }
            }
        }
        if (applied == 0) {
            // Report when no target accepted the buff.
            source.m_81352_(Component.m_237110_("commands.sakuralib.buff.give.failed", buff.getDisplayName()));
        }
        // Example: three targets, one not living and one refusing the buff, returns 1.
        return applied;
    }

    private static int clear(CommandContext<CommandSourceStack> context, ResourceLocation rawBuff) throws CommandSyntaxException {
        // resolve runs only when a buff argument was given, so the clear-all form never fails on
        // buff lookup.
        SLBuff buff = rawBuff == null ? null : resolve(context, "buff");
        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
        CommandSourceStack source = context.getSource();
        int removed = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                // clearBuffs already yields a count; removeBuff's boolean is mapped to 1 or 0 so
                // both paths add up the same way.
                int count = buff == null
                        ? SLBuffs.clearBuffs(living)
                        : (SLBuffs.removeBuff(living, buff) ? 1 : 0);
                // Targets that lost nothing get no message. Two targets losing 3 and 0 buffs
                // return 3 with one message.
                if (count > 0) {
                    removed += count;
                    source.m_288197_(() -> Component.m_237110_(buff == null ? "commands.sakuralib.buff.clear.all" : "commands.sakuralib.buff.clear.one", target.m_5446_()), true);
                }
            }
        }
        return removed;
    }

    /**
     * The tag is not checked against any registry. A tag nothing carries just removes 0 buffs, and
     * the command returns 0 without an error.
     */
    private static int clearTag(CommandContext<CommandSourceStack> context, ResourceLocation tag) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
        CommandSourceStack source = context.getSource();
        int removed = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                int count = SLBuffs.clearByTag(living, tag);
                if (count > 0) {
                    removed += count;
                    // The tag is shown as literal id text rather than a translated name.
                    source.m_288197_(() -> Component.m_237110_("commands.sakuralib.buff.clear.tag", target.m_5446_(), Component.m_237113_(tag.toString())), true);
                }
            }
        }
        return removed;
    }

    /**
     * Returns the number of entries listed across all targets. A target with no buffs still gets a
     * message but adds nothing to the total.
     */
    private static int list(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
        CommandSourceStack source = context.getSource();
        int total = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                List<SLBuffInstance> active = SLBuffs.getAllActive(living);
                if (active.isEmpty()) {
                    source.m_288197_(() -> Component.m_237110_("commands.sakuralib.buff.list.empty", target.m_5446_()), false);
                    continue;
                }
                source.m_288197_(() -> Component.m_237110_("commands.sakuralib.buff.list.header", target.m_5446_(), active.size()), false);
                for (SLBuffInstance instance : active) {
                    total++;
                    // The name is coloured with the buff category's tooltip formatting. The level
                    // is shown as amplifier + 1, alongside the layer count for that buff on this
                    // entity.
                    source.m_288197_(() -> Component.m_237110_("commands.sakuralib.buff.list.entry",
                            instance.getBuff().getDisplayName().m_6881_().m_130940_(instance.getBuff().getCategory().getTooltipFormatting()),
                            instance.getAmplifier() + 1,
                            SLBuffs.getLayers(living, instance.getBuff()),
                            durationText(instance.getDuration())), false);
                }
            }
        }
        return total;
    }

    /**
     * In-game regression check: inject a buff onto the executing entity and walk the
     * pipeline — NBT, sync flag, attribute modifiers, max amplifier, category
     * immunity — then report. It snapshots and restores every active buff so it can
     * be run on a player without side effects.
     */
    private static int selftest(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // Console or other entity-less sources fail here before any buff is changed.
        if (!(source.m_81373_() instanceof LivingEntity living)) {
            throw ERROR_NO_ENTITY.create();
        }

        SLBuff buff = ModBuffs.MOBILITY.get();
        List<String> failures = new ArrayList<>();
        List<SLBuffInstance> backup = new ArrayList<>();
        // The backup is taken before clearing, so the entity's own buffs can be put back at the
        // end.
        // Every layer is kept, not only the strongest one of each buff.
        SLBuffs.get(living).ifPresent(capability -> {
            for (SLBuffInstance instance : capability.flatten()) {
                backup.add(instance.copy());
            }
        });
        // Clearing first means baseSpeed below is read with no SakuraLib buffs active, so the 1.4x
        // check compares against an unbuffed value.
        SLBuffs.clearBuffs(living);

        double baseSpeed = living.m_21133_(Attributes.f_22279_);

        // 40 ticks at amplifier 1; the next three checks expect exactly these stored values back.
        if (!SLBuffs.addBuff(living, buff, 40, 1)) {
            failures.add("addBuff returned false");
        }
        if (!SLBuffs.hasBuff(living, buff)) {
            failures.add("hasBuff false right after add");
        }
        if (SLBuffs.getAmplifier(living, buff) != 1) {
            failures.add("amplifier != 1");
        }
        if (SLBuffs.getDuration(living, buff) != 40) {
            failures.add("duration != 40");
        }

        // Amplifier 1 is expected to scale movement speed by exactly 1.4x.
        double buffedSpeed = living.m_21133_(Attributes.f_22279_);
        // Tolerance 1e-4 against baseSpeed times 1.4, e.g. base 0.1 must read 0.14 within 0.0001.
        if (Math.abs(buffedSpeed - baseSpeed * 1.4) > 1.0E-4) {
            failures.add("attribute not scaled: " + buffedSpeed + " vs base " + baseSpeed);
        }

        SLBuffs.get(living).ifPresent(capability -> {
            // Serialises the live capability into a brand-new one and checks only that the buff id
            // survives, not its duration or amplifier.
            CompoundTag tag = capability.serializeNBT();
            SakuraLibraryBuffCapability reloaded = new SakuraLibraryBuffCapability();
            reloaded.deserializeNBT(tag);
            if (!reloaded.hasBuff(buff.getId())) {
                failures.add("buff lost in NBT round trip");
            }
            if (!capability.getDataManager().isDirty()) {
                failures.add("data manager not marked dirty, clients would miss the update");
            }
        });
        // If the capability is absent, the ifPresent block above ran nothing, so this check makes
        // that case show up as a failure.
        if (!SLBuffs.get(living).isPresent()) {
            failures.add("buff capability missing on this entity");
        }

        SLBuffs.removeBuff(living, buff);
        if (SLBuffs.hasBuff(living, buff)) {
            failures.add("buff still present after remove");
        }
        // Speed must return to the baseline within the same tolerance once the buff is removed.
        if (Math.abs(living.m_21133_(Attributes.f_22279_) - baseSpeed) > 1.0E-4) {
            failures.add("attribute not rolled back after remove");
        }

        // The amplifier must clamp at maxAmplifier.
        SLBuffs.clearBuffs(living);
        // 99 is above the buff's maximum, so a correct addBuff stores exactly getMaxAmplifier.
        SLBuffs.addBuff(living, buff, 20, 99);
        if (SLBuffs.getAmplifier(living, buff) != buff.getMaxAmplifier()) {
            failures.add("maxAmplifier not enforced, got " + SLBuffs.getAmplifier(living, buff));
        }

        // A harmful buff must be rejected while purify is active.
        SLBuffs.clearBuffs(living);
        SLBuffs.addBuff(living, ModBuffs.PURIFY.get(), 200, 0);
        // Counted as a failure if addBuff reports success or the harmful buff is present
        // afterwards.
        if (SLBuffs.addBuff(living, ModBuffs.VENOM.get(), 100, 0) || SLBuffs.hasBuff(living, ModBuffs.VENOM.get())) {
            failures.add("purify failed to block a harmful buff");
        }

        // Put back whatever the entity had before testing.
        SLBuffs.clearBuffs(living);
        // Each backed-up layer goes back through addBuff, the same path new buffs take, after the
        // test buffs are cleared.
        for (SLBuffInstance instance : backup) {
            SLBuffs.addBuff(living, instance);
        }

        // The result is 1 when all checks pass; otherwise each failure text is sent as an error
        // line and the result is 0.
        if (failures.isEmpty()) {
            source.m_288197_(() -> Component.m_237115_("commands.sakuralib.buff.selftest.ok"), false);
            return 1;
        }
        for (String failure : failures) {
            source.m_81352_(Component.m_237113_("[buff selftest] " + failure));
        }
        return 0;
    }

    /**
     * Negative durations, such as INFINITE_DURATION from toTicks, show as an aqua infinity sign.
     * Others show seconds to one decimal, e.g. 600 ticks gives "30.0s" and 45 gives "2.3s". The
     * decimal separator follows the default locale of String.format.
     */
    private static Component durationText(int ticks) {
        if (ticks < 0) {
            return Component.m_237113_("∞").m_130940_(ChatFormatting.AQUA);
        }
        return Component.m_237113_(String.format("%.1fs", ticks / 20.0F)).m_130940_(ChatFormatting.GOLD);
    }
}
