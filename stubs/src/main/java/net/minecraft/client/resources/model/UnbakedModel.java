// Stand-in for the game's net.minecraft.client.resources.model.UnbakedModel (written for this project; not the game's code).
package net.minecraft.client.resources.model;

import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public interface UnbakedModel {
    /** resolveParents */
    void m_5500_(Function<ResourceLocation, UnbakedModel> modelGetter);
}
