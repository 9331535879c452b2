// Stand-in for the game's net.minecraft.world.level.levelgen.placement.PlacementModifierType (written for this project; not the game's code).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

public interface PlacementModifierType<P extends PlacementModifier> {
    Codec<P> codec();
}
