// Stand-in for the game's net.minecraft.world.damagesource.DamageType (written for this project; not the game's code).
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268637_) {
}
