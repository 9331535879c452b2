// Stand-in for the game's net.minecraft.client.renderer.texture.OverlayTexture (written for this project; not the game's code).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 655360;
}
