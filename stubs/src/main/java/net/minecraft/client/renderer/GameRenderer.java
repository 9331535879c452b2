// Stand-in for the game's net.minecraft.client.renderer.GameRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

/** The game renderer: holds the camera; its shaders are absent (no GL), so the getters return null. */
public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private float zoom = 1.0F;
    private float zoomX;
    private float zoomY;
    private float fov = 1.0F;
    private float oldFov = 1.0F;
    private boolean panoramicMode;

    public Camera m_109153_() { return mainCamera; }

    /** The field of view: the default 70 degrees, scaled by the renderer's fov modifier between its last two ticks. */
    private double getFov(Camera camera, float partialTicks, boolean useFOVSetting) {
        return 70.0 * (oldFov + (fov - oldFov) * partialTicks);
    }

    public static ShaderInstance m_172811_() { return null; }
    public static ShaderInstance m_172755_() { return null; }
}
