/*
 * Mixin invoker interface exposing LivingEntity's own loot, equipment and death-loot drop methods
 * and its effect-removal hook, so outside code can call them directly on any living entity.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface InvokerLivingEntity {

	/**
	 * Each string must name a method that exists in LivingEntity, or the mixin cannot be applied.
	 */
	@Invoker("dropFromLootTable")
	void dropFromLootTable(DamageSource p_21192_, boolean p_21193_);

	@Invoker("dropCustomDeathLoot")
	void dropCustomDeathLoot(DamageSource p_21164_, int p_21165_, boolean p_21166_);

	@Invoker("dropEquipment")
	void dropEquipment();

	@Invoker("dropAllDeathLoot")
	void dropAllDeathLoot(DamageSource p_21029_);

	@Invoker("onEffectRemoved")
	void onEffectRemoved(MobEffectInstance p_21122_);
}
