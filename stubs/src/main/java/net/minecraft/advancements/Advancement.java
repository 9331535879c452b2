// Stand-in for the game's net.minecraft.advancements.Advancement (written for this project; not the game's code).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    public Advancement(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
}
