// Stand-in for the game's net.minecraft.world.entity.animal.Cow (written for this project; not the game's code).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }
    @Override protected void createAttributes(AttributeMap map) {
        super.createAttributes(map);
        map.add(Attributes.MAX_HEALTH, 10.0);
        map.add(Attributes.f_22279_, 0.2);
    }
}
