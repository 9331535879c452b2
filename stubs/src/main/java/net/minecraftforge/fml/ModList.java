// Stand-in for the loader's net.minecraftforge.fml.ModList (written for this project; not the loader's code).
package net.minecraftforge.fml;

import net.minecraftforge.fml.loading.StandInLoader;

/** The mods StandInLoader loaded (by their @Mod id). */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return StandInLoader.modIds().contains(modId);
    }
}
