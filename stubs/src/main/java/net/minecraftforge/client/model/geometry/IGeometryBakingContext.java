// Stand-in for the loader's net.minecraftforge.client.model.geometry.IGeometryBakingContext (written for this project; not the loader's code).
package net.minecraftforge.client.model.geometry;

public interface IGeometryBakingContext {
    String getModelName();
}
