// Stand-in for the game's net.minecraft.client.renderer.culling.Frustum (written for this project; not the game's code).
package net.minecraft.client.renderer.culling;

/** A view frustum that sees everything. */
public class Frustum {
}
