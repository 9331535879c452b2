// Stand-in for the game's net.minecraft.world.entity.player.Player (written for this project; not the game's code).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private int attackStrengthTicker;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override protected void createAttributes(AttributeMap map) {
        super.createAttributes(map);
        map.add(Attributes.ATTACK_DAMAGE, 1.0);
        map.add(Attributes.f_22279_, 0.1);
        map.add(Attributes.ATTACK_SPEED, 4.0);
        map.add(Attributes.LUCK, 0.0);
    }

    public String getScoreboardName() { return name; }
    @Override public Component getName() { return Component.m_237113_(name); }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() {}
    public abstract boolean m_7500_();
    @Override public abstract boolean m_5833_();
    public FoodData m_36324_() { return foodData; }

    public float m_36403_(float partial) {
        float delay = (float) (1.0 / m_21133_(Attributes.ATTACK_SPEED) * 20.0);
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partial) / delay));
    }
    public void m_36334_() { attackStrengthTicker = 0; }

    /**
     * The game's Player tick also runs food, item cooldowns and more, while this stub only
     * advances the attack-strength ticker before the inherited tick.
     */
    @Override public void m_8119_() {
        attackStrengthTicker++;
        super.m_8119_();
    }
}
