/*
 * Capability limited to text display entities: getEnableClass names Display.TextDisplay, and
 * canAttach checks each entity instance. It stores no data, its sync and NBT hooks are empty and
 * it never asks to sync on a tick, so apart from its registry name it only gives text displays a
 * per-tick update hook to call.
 */
package com.raltatix.sakura_library.capability.display;

import com.raltatix.sakura_library.api.capability.CapabilitySyncType;
import com.raltatix.sakura_library.api.capability.EntitySyncCapabilityBase;
import com.raltatix.sakura_library.util.SafeClass;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.CapabilityProvider;

import org.jetbrains.annotations.NotNull;

public class TextDisplayCapability extends EntitySyncCapabilityBase {
    public static final ResourceLocation NAME = SafeClass.getResource("sakuralib_text_display_cap");

    @Override
    public ResourceLocation getRegistryName() {
        return NAME;
    }

    @Override
    public Class<? extends CapabilityProvider<Entity>> getEnableClass() {
        return Display.TextDisplay.class;
    }

    @Override
    @NotNull
    protected Predicate<Entity> canAttach() {
        // An instanceof check also admits subclasses of TextDisplay, while getEnableClass names
        // the exact class.
        return entity -> entity instanceof Display.TextDisplay;
    }

    /**
     * Run by DisplayMixin after each tick of the text display. Text displays are no living
     * entities, so this is their only tick; this capability keeps no state of its own to update.
     */
    public void update(Display.TextDisplay textDisplay) {
    }

    @Override
    public void syncData(CompoundTag toWrite, Dist from, CapabilitySyncType type, Entity entity) {
    }

    @Override
    public void readSyncData(CompoundTag toRead, Dist from, CapabilitySyncType type, Entity entity) {
    }

    @Override
    public boolean canSyncWhenTick(Entity entity, Level level) {
        // False: with no data of its own there is nothing to push each tick.
        return false;
    }

    @Override
    public void customSerializeNBT(CompoundTag nbt) {
    }

    @Override
    public void customDeserializeNBT(CompoundTag nbt) {
    }
}
