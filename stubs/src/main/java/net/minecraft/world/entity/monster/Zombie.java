// Stand-in for the game's net.minecraft.world.entity.monster.Zombie (written for this project; not the game's code).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    /**
     * Unlike the game's Zombie, this stub adds no reinforcement-spawn chance attribute.
     */
    @Override protected void createAttributes(AttributeMap map) {
        super.createAttributes(map);
        map.add(Attributes.f_22279_, 0.23);
        map.add(Attributes.f_22284_, 2.0);
        map.add(Attributes.ATTACK_DAMAGE, 3.0);
        map.add(Attributes.FOLLOW_RANGE, 35.0);
    }
    @Override public MobType getMobType() { return MobType.UNDEAD; }
}
