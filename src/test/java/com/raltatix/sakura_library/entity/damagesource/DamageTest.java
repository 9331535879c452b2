package com.raltatix.sakura_library.entity.damagesource;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.AppliedMixin;
import com.raltatix.sakura_library.entity.damagesource.interfaces.IPercentageBypassMagic;
import com.raltatix.sakura_library.event.entity.LivingDamageCalculationEvent;
import com.raltatix.sakura_library.mixin.damagesource.LivingEntityMixin;

import example.Main;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class DamageTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--config", dir.toString());
    }

    /**
     * A zombie whose hurt, actuallyHurt and absorb steps call the injectors of
     * mixin/damagesource/LivingEntityMixin where that mixin puts them.
     */
    abstract static class HookedZombie extends Zombie {
        HookedZombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

        abstract void adjustInvulnerableTime(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir);
        abstract void sakura$resetSilentHitCooldown(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir);
        abstract void onArmorAbsorbReturn(DamageSource source, float rawAmount, CallbackInfoReturnable<Float> cir);
        abstract void onMagicAbsorbReturn(DamageSource source, float damageAfterArmor, CallbackInfoReturnable<Float> cir);
        abstract float onModifyFinalDamage(float amount, DamageSource source);

        @Override public boolean m_6469_(DamageSource source, float amount) {
            adjustInvulnerableTime(source, amount, new CallbackInfoReturnable<>("hurt", true));
            CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("hurt", true, super.m_6469_(source, amount));
            sakura$resetSilentHitCooldown(source, amount, cir);
            return cir.getReturnValueZ();
        }
        @Override protected void actuallyHurt(DamageSource source, float amount) {
            super.actuallyHurt(source, onModifyFinalDamage(amount, source));
        }
        @Override protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
            CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getDamageAfterArmorAbsorb", true, super.getDamageAfterArmorAbsorb(source, amount));
            onArmorAbsorbReturn(source, amount, cir);
            return cir.getReturnValueF();
        }
        @Override protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
            CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getDamageAfterMagicAbsorb", true, super.getDamageAfterMagicAbsorb(source, amount));
            onMagicAbsorbReturn(source, amount, cir);
            return cir.getReturnValueF();
        }
    }

    /** Armor 20: a raw 10 becomes 4 and a raw 5 becomes 1.5. */
    static HookedZombie armoredZombie() throws Exception {
        HookedZombie zombie = AppliedMixin.create(LivingEntityMixin.class, HookedZombie.class, EntityType.ZOMBIE, main.level);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(20.0);
        return zombie;
    }

    @Test
    void halfArmorBypassLandsBetweenArmoredAndRawDamage() throws Exception {
        HookedZombie plain = armoredZombie(), half = armoredZombie();
        plain.m_6469_(main.player.m_269291_().m_269075_(main.player), 10);
        half.m_6469_(AdvancedDamageSource.playerAttack(main.player, 0.5F, 0F), 10);
        assertEquals(16, plain.m_21223_(), 1e-4);
        assertEquals(13, half.m_21223_(), 1e-4);
    }

    @Test
    void cancellingPostStopsTheDamage() throws Exception {
        HookedZombie zombie = armoredZombie();
        Consumer<LivingDamageCalculationEvent.Post> cancel = event -> {
            if (event.getTarget() == zombie) event.setCanceled(true);
        };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDamageCalculationEvent.Post.class, cancel);
        zombie.m_6469_(AdvancedDamageSource.playerAttack(main.player, 1F, 0F), 10);
        assertEquals(20, zombie.m_21223_(), 1e-4);
    }

    @Test
    void silentHitLeavesNoHurtCooldown() throws Exception {
        HookedZombie zombie = armoredZombie();
        AdvancedDamageSource source = AdvancedDamageSource.playerAttack(main.player, 1F, 0F);
        source.silentHurt = true;
        zombie.m_6469_(source, 4);
        zombie.m_6469_(source, 4);
        assertEquals(12, zombie.m_21223_(), 1e-4);
    }

    @Test
    void legacyFlagsAreReportedThroughTheGamesTagChecks() {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(main.level);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(20.0);
        LegacyDamageSource source = new LegacyDamageSource(main.player.m_269291_().m_269264_().m_269150_(), null, null, null)
                .setBypassArmor().setBypassInvulnerableTime();
        // Armor ignored, and the second hit lands inside the hurt cooldown.
        zombie.m_6469_(source, 5);
        zombie.m_6469_(source, 5);
        assertEquals(10, zombie.m_21223_(), 1e-4);
    }

    @Test
    void bypassAboveOneIsCappedAtTheRawDamage() {
        class OverBypass extends DamageSource implements IPercentageBypassMagic {
            OverBypass() { super(main.player.m_269291_().m_269264_().m_269150_()); }
            @Override public float getMagicBypassPercentage() { return 1.5F; }
        }
        LivingDamageCalculationEvent.Armor armor = new LivingDamageCalculationEvent.Armor(main.zombie, new OverBypass(), 10, 4);
        armor.scaleArmorBypass(1.5F);
        LivingDamageCalculationEvent.Magic magic = new LivingDamageCalculationEvent.Magic(main.zombie, new OverBypass(), 8, 4);
        assertEquals(10, armor.getDamageAfterArmor(), 1e-4);
        assertEquals(8, magic.getDamage(), 1e-4);
        magic.scaleMagicBypass(1.5F);
        assertEquals(8, magic.getDamage(), 1e-4);
    }
}
