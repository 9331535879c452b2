/*
 * Checks the mod's damage calculation on zombies in a server-only run: the events fired for each
 * step of a hit, and the armor, magic and hurt-cooldown bypasses of AdvancedDamageSource and
 * LegacyDamageSource. Zombies start at 20 health, as the cancelled hit shows, so each expected
 * health is 20 minus the damage dealt. Most tests make their own zombie with the helper so that
 * earlier hits do not change the result.
 */
package com.raltatix.sakura_library.entity.damagesource;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassMagic;
import com.raltatix.sakura_library.event.entity.LivingDamageCalculationEvent;

import example.Main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DamageTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--config", dir.toString());
    }

    /** A zombie of the example's level with the given armor: armor 20 makes a raw 10 into 4 and a raw 5 into 1.5. */
    static Zombie zombie(double armor) {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(main.level);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(armor);
        return zombie;
    }

    @Test
    void anotherModSeesEachCalculationStepOfAHitOnTheZombie() {
        List<String> steps = new ArrayList<>();
        // Records only the events for the shared zombie, by the simple class name of each step.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDamageCalculationEvent.class, event -> {
            if (event.getTarget() == main.zombie) steps.add(event.getClass().getSimpleName());
        });
        main.zombie.m_21051_(Attributes.f_22284_).m_22100_(20.0);
        main.zombie.m_6469_(main.player.m_269291_().m_269075_(main.player), 10);
        // The order is Post, then Armor, then Magic; with armor 20 the raw 10 becomes 4, leaving
        // 16.
        assertEquals(List.of("Post", "Armor", "Magic"), steps);
        assertEquals(16, main.zombie.m_21223_(), 1e-4);
    }

    @Test
    void halfArmorBypassLandsBetweenArmoredAndRawDamage() {
        Zombie half = zombie(20);
        // A 0.5 armor bypass blends the armored 4 and the raw 10 halfway, to 7, so 20 - 7 = 13.
        half.m_6469_(AdvancedDamageSource.playerAttack(main.player, 0.5F, 0F), 10);
        assertEquals(13, half.m_21223_(), 1e-4);
    }

    @Test
    void invulnerableTimeBypassLetsASecondHitLandInsideTheCooldown() {
        Zombie plain = zombie(0), half = zombie(0);
        // Two hits of 4 in a row: the plain zombie's second hit falls in the hurt cooldown and is
        // dropped (16), while with a 0.5 invulnerable-time bypass both count (12).
        for (int i = 0; i < 2; i++) {
            plain.m_6469_(AdvancedDamageSource.playerAttack(main.player, 0F, 0F), 4);
            half.m_6469_(AdvancedDamageSource.playerAttack(main.player, 0F, 0.5F), 4);
        }
        assertEquals(16, plain.m_21223_(), 1e-4);
        assertEquals(12, half.m_21223_(), 1e-4);
    }

    @Test
    void resistanceTakesAFifthUnlessAMagicBypassBlendsItBack() {
        Zombie plain = zombie(0), half = zombie(0);
        for (Zombie zombie : List.of(plain, half)) zombie.m_7292_(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 0));
        plain.m_6469_(AdvancedDamageSource.playerAttack(main.player, 0F, 0F), 10);
        half.m_6469_(AdvancedDamageSource.playerAttack(main.player, 0F, 0F).setMagicBypassPercentage(0.5F), 10);
        // Resistance takes a fifth of 10, dealing 8 (health 12); a 0.5 magic bypass blends 8 and
        // 10 to 9 (health 11).
        assertEquals(12, plain.m_21223_(), 1e-4);
        assertEquals(11, half.m_21223_(), 1e-4);
    }

    @Test
    void cancellingPostStopsTheDamage() {
        Zombie zombie = zombie(20);
        Consumer<LivingDamageCalculationEvent.Post> cancel = event -> {
            // Cancels only for this zombie, since the listener stays on the bus for later tests.
            if (event.getTarget() == zombie) event.setCanceled(true);
        };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDamageCalculationEvent.Post.class, cancel);
        zombie.m_6469_(AdvancedDamageSource.playerAttack(main.player, 1F, 0F), 10);
        // Even a full armor bypass deals nothing once Post is cancelled.
        assertEquals(20, zombie.m_21223_(), 1e-4);
    }

    @Test
    void silentHitLeavesNoHurtCooldown() {
        Zombie zombie = zombie(20);
        AdvancedDamageSource source = AdvancedDamageSource.playerAttack(main.player, 1F, 0F);
        // The same source is used for both hits; full armor bypass makes each deal the raw 4, and
        // with no cooldown left by the first, both land: 20 - 8 = 12.
        source.silentHurt = true;
        zombie.m_6469_(source, 4);
        zombie.m_6469_(source, 4);
        assertEquals(12, zombie.m_21223_(), 1e-4);
    }

    @Test
    void legacyFlagsAreReportedThroughTheGamesTagChecks() {
        Zombie zombie = zombie(20);
        LegacyDamageSource source = new LegacyDamageSource(main.player.m_269291_().m_269264_().m_269150_(), null, null, null)
                .setBypassArmor().setBypassInvulnerableTime();
        // Armor ignored, and the second hit lands inside the hurt cooldown.
        zombie.m_6469_(source, 5);
        zombie.m_6469_(source, 5);
        // Without the flags, armor 20 would cut each 5 to 1.5 and the second hit would fall in the
        // cooldown.
        assertEquals(10, zombie.m_21223_(), 1e-4);
    }

    @Test
    void bypassAboveOneIsCappedAtTheRawDamage() {
        // Reports a magic bypass of 1.5, above full.
        class OverBypass extends DamageSource implements IPercentageBypassMagic {
            OverBypass() { super(main.player.m_269291_().m_269264_().m_269150_()); }
            @Override public float getMagicBypassPercentage() { return 1.5F; }
        }
        LivingDamageCalculationEvent.Armor armor = new LivingDamageCalculationEvent.Armor(main.zombie, new OverBypass(), 10, 4);
        // Scaling the bypass to 1.5 would push past the raw 10, but damage after armor stops at
        // 10.
        armor.scaleArmorBypass(1.5F);
        LivingDamageCalculationEvent.Magic magic = new LivingDamageCalculationEvent.Magic(main.zombie, new OverBypass(), 8, 4);
        assertEquals(10, armor.getDamageAfterArmor(), 1e-4);
        // With a 1.5 bypass from the source, getDamage gives 8 both before and after scaling,
        // never more.
        assertEquals(8, magic.getDamage(), 1e-4);
        magic.scaleMagicBypass(1.5F);
        assertEquals(8, magic.getDamage(), 1e-4);
    }
}
