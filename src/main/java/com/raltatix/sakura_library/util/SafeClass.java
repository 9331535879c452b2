/*
 * Caches whether the irons_spellbooks mod is present and builds ResourceLocations in the
 * sakura_library namespace.
 */
package com.raltatix.sakura_library.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public class SafeClass {
    /**
     * -1 means not yet checked, 1 loaded, 2 not loaded.
     */
    private static int issLoadedState = -1;

    public static boolean isISSLoaded(){
        if(issLoadedState == -1){
            // Counts as loaded if either EarlyConfig.modIds or ModList has the id; ModList is
            // queried only when EarlyConfig lacks it.
            issLoadedState = !EarlyConfig.modIds.contains("irons_spellbooks") &&
                    !ModList.get().isLoaded("irons_spellbooks") ? 2 : 1;
        }
        return issLoadedState == 1;
    }

    public static ResourceLocation getResource(String location){
        return ResourceLocation.fromNamespaceAndPath("sakura_library",location);
    }
}
