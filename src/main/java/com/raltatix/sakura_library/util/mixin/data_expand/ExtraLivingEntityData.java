package com.raltatix.sakura_library.util.mixin.data_expand;

import net.minecraft.world.entity.LivingEntity;

/**
 * Extra runtime data of one living entity, created together with it and never saved.
 */
public class ExtraLivingEntityData {
    public final LivingEntity entity;

    public ExtraLivingEntityData(LivingEntity entity) {
        this.entity = entity;
    }
}
