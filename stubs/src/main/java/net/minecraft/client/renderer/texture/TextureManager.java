// Stand-in for the game's net.minecraft.client.renderer.texture.TextureManager (written for this project; not the game's code).
package net.minecraft.client.renderer.texture;

/** Textures (none are loaded). */
public class TextureManager {
}
