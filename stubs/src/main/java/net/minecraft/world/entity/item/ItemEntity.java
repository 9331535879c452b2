// Stand-in for the game's net.minecraft.world.entity.item.ItemEntity (written for this project; not the game's code).
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int f_31987_ = 5;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack, 0, 0, 0); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    /**
     * Ignores the delay; the game's ItemEntity stores it as the pickup delay.
     */
    public void m_32010_(int delay) { }

    @Override public void tick() {
        super.tick();
        if (++age >= lifespan) m_146870_();
    }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        f_31987_ = (int) (f_31987_ - amount);
        if (f_31987_ <= 0) m_146870_();
        return true;
    }
}
