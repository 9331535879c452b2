package com.raltatix.sakura_library.util.mixin.data_expand;

/**
 * Implemented on LivingEntity by mixin/capability/LivingEntityMixin; cast a living entity to this
 * to reach its extra data.
 */
public interface ExtraLivingEntity {
    ExtraLivingEntityData sakura_library$getExtraLivingData();
}
