// Stand-in for the game's net.minecraft.world.entity.Pose (written for this project; not the game's code).
package net.minecraft.world.entity;

public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, LONG_JUMPING, DYING }
