/*
 * Mixin accessors for server-level entity handling. They expose the check that decides whether an
 * entity is discarded, the list of entities that tick, and the persistent entity section manager.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntityTickList;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = {ServerLevel.class})
public interface AccessorServerLevel {
    // Calls the level's own discard check for the entity, under the method name
    // shouldDiscardEntity$el.
    @Invoker("shouldDiscardEntity")
    boolean shouldDiscardEntity$el(Entity entity);

    @Accessor("entityTickList")
    EntityTickList getEntityTickList();

    @Accessor("entityManager")
    PersistentEntitySectionManager<Entity> getEntityManager();
}
