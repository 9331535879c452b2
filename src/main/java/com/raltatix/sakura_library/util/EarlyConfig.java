/*
 * Collects each mod id and its version string from every mod file in FMLLoader's loading mod list
 * into two shared static collections, filled once when the class is initialized.
 */
package com.raltatix.sakura_library.util;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class EarlyConfig {
    /**
     * Read by SafeClass.isISSLoaded before it falls back to ModList; only the static block below
     * adds to these collections.
     */
    public static final Set<String> modIds = new ObjectOpenHashSet<>();
    public static final Map<String, String> modVerisonMap = new Object2ObjectOpenHashMap<>();

    static {
        var loadingModList = FMLLoader.getLoadingModList();
        // A mod file can hold several mod infos, so this yields one list per file, which the
        // nested loops below flatten.
        var modInfos = loadingModList.getModFiles().stream()
                .map(ModFileInfo::getFile)
                .map(ModFile::getModInfos)
                .toList();

        for (var modInfoList : modInfos) {
            for (var modInfo : modInfoList) {
                modIds.add(modInfo.getModId());
                // A repeated mod id overwrites the earlier entry, and the whole version is stored.
                modVerisonMap.put(modInfo.getModId(), modInfo.getVersion().toString());
            }
        }
    }
}
