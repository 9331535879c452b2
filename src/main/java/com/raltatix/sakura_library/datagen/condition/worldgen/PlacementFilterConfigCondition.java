/*
 * Filters world-generation placement on a configuration flag, so a position passes or is dropped
 * according to a supplied boolean. The flag and the modifier type are both read through suppliers
 * each time they are needed, not at construction.
 */
package com.raltatix.sakura_library.datagen.condition.worldgen;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementFilter;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

import org.jetbrains.annotations.NotNull;

public class PlacementFilterConfigCondition extends PlacementFilter {
    private final Supplier<Boolean> configSupplier;
    private final Supplier<PlacementModifierType<?>> typeSupplier;
    private final Codec<PlacementFilterConfigCondition> codec;

    public PlacementFilterConfigCondition(Supplier<Boolean> configSupplier, Supplier<PlacementModifierType<?>> typeSupplier) {
        this.configSupplier = configSupplier;
        this.typeSupplier = typeSupplier;
        // Codec.unit makes decoding return this same instance and encoding write no data, so
        // neither supplier is ever serialized.
        this.codec = Codec.unit(this);
    }

    public Codec<PlacementFilterConfigCondition> codec() {
        return codec;
    }

    /**
     * This is the filter's per-position test; it ignores context, random and position, so every
     * position gets the same result for the current config value.
     */
    @Override
    protected boolean m_213917_(@NotNull PlacementContext context, @NotNull RandomSource random, @NotNull BlockPos pos) {
        return configSupplier.get();
    }

    @Override
    public @NotNull PlacementModifierType<?> m_183327_() {
        return typeSupplier.get();
    }
}
