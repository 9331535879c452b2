// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

/** Finds entity renderers: none are built here, so every lookup answers null. */
public class EntityRenderDispatcher {
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { return null; }
    public <E extends Entity> int m_114394_(E entity, float partialTick) { return 15728880; }
    public <E extends Entity> boolean m_114397_(E entity, Frustum frustum, double camX, double camY, double camZ) { return true; }
}
