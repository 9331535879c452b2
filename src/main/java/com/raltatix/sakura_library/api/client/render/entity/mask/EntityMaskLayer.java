/*
 * Single-method callback that draws one entity's mask using what its EntityMaskContext supplies.
 */
package com.raltatix.sakura_library.api.client.render.entity.mask;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
@FunctionalInterface
public interface EntityMaskLayer<T extends Entity> {
    void renderMask(EntityMaskContext<T> context);
}
