// Stand-in for the game's net.minecraft.client.resources.model.ModelBakery (written for this project; not the game's code).
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;

public class ModelBakery {
    /** the block-breaking render types (none here) */
    public static final List<RenderType> f_119229_ = new ArrayList<>();
}
