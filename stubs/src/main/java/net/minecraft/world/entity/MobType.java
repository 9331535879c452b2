// Stand-in for the game's net.minecraft.world.entity.MobType (written for this project; not the game's code).
package net.minecraft.world.entity;

public class MobType {
    public static final MobType UNDEFINED = new MobType();
    public static final MobType UNDEAD = new MobType();
    public static final MobType ARTHROPOD = new MobType();
    public static final MobType ILLAGER = new MobType();
    public static final MobType WATER = new MobType();
    public static final MobType f_21640_ = UNDEFINED;
    public static final MobType f_21641_ = UNDEAD;
    public static final MobType f_21642_ = ARTHROPOD;
    public static final MobType f_21643_ = ILLAGER;
    public static final MobType f_21644_ = WATER;
}
