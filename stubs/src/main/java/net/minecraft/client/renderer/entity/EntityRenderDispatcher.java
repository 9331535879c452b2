// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

/** Finds entity renderers: every entity gets the same shell renderer, which draws nothing. */
public class EntityRenderDispatcher {
    private static final EntityRenderer<Entity> SHELL = new EntityRenderer<>() {};

    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { return SHELL; }
    public <E extends Entity> int m_114394_(E entity, float partialTick) { return 15728880; }
    public <E extends Entity> boolean m_114397_(E entity, Frustum frustum, double camX, double camY, double camZ) { return true; }
}
