// Stand-in for the game's net.minecraft.world.entity.LivingEntity (written for this project; not the game's code).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected float lastHurt;
    protected boolean dead;
    public int deathTime;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap();
        createAttributes(attributes);
        this.health = m_21233_();
    }

    /** Registers the attributes this kind of entity has, with their base values. */
    protected void createAttributes(AttributeMap map) {
        map.add(Attributes.MAX_HEALTH, 20.0);
        map.add(Attributes.f_22279_, 0.1);
        map.add(Attributes.f_22284_, 0.0);
        map.add(Attributes.ARMOR_TOUGHNESS, 0.0);
        map.add(Attributes.KNOCKBACK_RESISTANCE, 0.0);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }
    public int getArmorValue() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    public float m_21223_() { return health; }
    public void setHealth(float value) { this.health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.MAX_HEALTH); }
    /**
     * Posts no LivingHealEvent, unlike Forge's heal, which can change or cancel the amount first.
     */
    public void m_5634_(float amount) {
        float h = m_21223_();
        if (h > 0.0F) setHealth(h + amount);
    }
    public boolean isDeadOrDying() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !isRemoved() && m_21223_() > 0.0F; }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }

    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    /**
     * Adds or merges without the game's canBeAffected check and without Forge's effect-applicable
     * event.
     */
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) { activeEffects.put(inst.m_19544_(), inst); return true; }
        return old.update(inst);
    }

    public boolean m_6162_() { return false; }
    public net.minecraft.core.Direction m_21259_() { return null; }
    @Override public boolean m_6087_() { return !isRemoved(); }

    public MobType getMobType() { return MobType.UNDEFINED; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Posts no LivingAttackEvent, unlike Forge's hurt, and returns false for zero damage,
        // where the game still returns true for an unblocked hit of zero.
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || isDeadOrDying()) return false;
        if (amount <= 0.0F) return false;
        if (f_19802_ > 10 && !source.m_269533_(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        if (isDeadOrDying()) die(source);
        else playHurtSound(source);
        return true;
    }

    /** The stand-in plays no sounds. */
    protected void playHurtSound(DamageSource source) {}

    /**
     * Has no absorption step and posts no LivingDamageEvent, both of which Forge's actuallyHurt
     * runs between the reductions and the health loss.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        amount = getDamageAfterArmorAbsorb(source, event.getAmount());
        amount = getDamageAfterMagicAbsorb(source, amount);
        if (amount != 0.0F) setHealth(m_21223_() - amount);
    }

    /** Armour reduction as the game computes it from armor and armor toughness. */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        float armor = (float) getArmorValue();
        float toughness = (float) m_21133_(Attributes.ARMOR_TOUGHNESS);
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - f1 / 25.0F);
    }

    /** Effect reduction: resistance takes a fifth per level; no enchantments exist in the stand-in. */
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance resistance = m_21124_(MobEffects.DAMAGE_RESISTANCE);
        if (resistance == null || source.m_269533_(DamageTypeTags.BYPASSES_RESISTANCE)) return amount;
        return Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
    }

    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        // Setting health back to 1 when the death event is cancelled is this stub's own; Forge's
        // die only returns.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            if (m_21223_() <= 0.0F) setHealth(1.0F);
            return;
        }
        this.dead = true;
        dropDeathLoot(source);
    }

    /**
     * The game's death drops (all of them, the loot table's, the custom ones, the equipment) and effect removal, under
     * the names the stand-in's refmap gives the living-entity invokers. The stand-in has no loot tables or equipment
     * drops, so each step drops nothing.
     */
    protected void dropDeathLoot(DamageSource source) {
        // Counts a kill as a player's when the source entity is one and fixes looting at 0; the
        // game uses recent player hurt time and Forge's looting hook, and drops equipment after
        // the loot steps.
        boolean byPlayer = source.m_7639_() instanceof net.minecraft.world.entity.player.Player;
        dropEquipmentItems();
        dropLootTable(source, byPlayer);
        dropCustomLoot(source, 0, byPlayer);
    }
    protected void dropLootTable(DamageSource source, boolean byPlayer) {}
    protected void dropCustomLoot(DamageSource source, int looting, boolean byPlayer) {}
    protected void dropEquipmentItems() {}
    protected void effectRemoved(MobEffectInstance effect) {}


    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_8119_();
        tickEffects();
        if (isDeadOrDying()) {
            deathTime++;
            // Removal here happens on either side; the game removes a dying entity only on the
            // server.
            if (deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
        }
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.tick()) effectRemoved(activeEffects.remove(inst.m_19544_()));
        }
    }
}
