// Stand-in for the game's net.minecraft.client.renderer.entity.layers.RenderLayer (written for this project; not the game's code).
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
}
