// Stand-in for the game's net.minecraft.client.resources.model.ModelState (written for this project; not the game's code).
package net.minecraft.client.resources.model;

public interface ModelState {
}
