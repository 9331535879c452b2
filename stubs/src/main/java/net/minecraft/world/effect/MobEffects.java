// Stand-in for the game's net.minecraft.world.effect.MobEffects (written for this project; not the game's code).
package net.minecraft.world.effect;

/** The game's effects that the stand-in's own code applies. */
public class MobEffects {
    /** Resistance: LivingEntity takes a fifth less magic-absorbed damage per level. */
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect(MobEffectCategory.BENEFICIAL, 0);

    private MobEffects() { }
}
