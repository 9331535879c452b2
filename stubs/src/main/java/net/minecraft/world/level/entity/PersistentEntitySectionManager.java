// Stand-in for the game's net.minecraft.world.level.entity.PersistentEntitySectionManager (written for this project; not the game's code).
package net.minecraft.world.level.entity;

public class PersistentEntitySectionManager<T> {
}
