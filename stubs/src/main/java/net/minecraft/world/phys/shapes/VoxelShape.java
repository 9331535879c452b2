// Stand-in for the game's net.minecraft.world.phys.shapes.VoxelShape (written for this project; not the game's code).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final net.minecraft.world.phys.AABB bounds;
    public VoxelShape(net.minecraft.world.phys.AABB bounds) { this.bounds = bounds; }
    public boolean isEmpty() { return bounds == null; }
    public net.minecraft.world.phys.AABB m_83215_() {
        if (bounds == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return bounds;
    }
}
