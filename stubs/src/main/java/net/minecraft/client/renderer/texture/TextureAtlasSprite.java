// Stand-in for the game's net.minecraft.client.renderer.texture.TextureAtlasSprite (written for this project; not the game's code).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
