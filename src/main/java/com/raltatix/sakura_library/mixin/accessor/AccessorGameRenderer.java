/*
 * Mixin invoker and accessors that expose the game renderer's field-of-view calculation and its
 * zoom, FOV and panoramic state. All of the field access here is read-only.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({GameRenderer.class})
public interface AccessorGameRenderer {
    // Runs the renderer's own FOV calculation for the camera and partial tick. The flag chooses
    // whether the user's FOV setting is used.
    @Invoker
    double callGetFov(Camera camera, float partialTicks, boolean useFOVSetting);

    @Accessor("zoom")
    float getZoom();

    @Accessor("zoomX")
    float getZoomX();

    @Accessor("zoomY")
    float getZoomY();

    @Accessor("fov")
    float getFov();

    @Accessor("oldFov")
    float getOldFov();

    @Accessor("panoramicMode")
    boolean isPanoramicMode();
}
