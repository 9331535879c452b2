// Stand-in for the loader's net.minecraftforge.registries.ForgeRegistries (written for this project; not the loader's code).
package net.minecraftforge.registries;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The game registries the project registers into (empty: the stand-in game has no built-in entries in them). */
public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = RegistryManager.ACTIVE.create(ResourceLocation.fromNamespaceAndPath("minecraft", "sound_event"));
    public static final IForgeRegistry<ArgumentTypeInfo<?, ?>> COMMAND_ARGUMENT_TYPES = RegistryManager.ACTIVE.create(ResourceLocation.fromNamespaceAndPath("minecraft", "command_argument_type"));

    /** Makes sure the registries above exist (called by the loader). */
    public static void init() {
    }
}
