// Stand-in for the game's net.minecraft.client.Camera (written for this project; not the game's code).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    public Vec3 m_90583_() { return position; }
}
