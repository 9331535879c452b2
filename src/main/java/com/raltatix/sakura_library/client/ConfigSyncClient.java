/*
 * Applies a synced tag of config values to the config found under a file name; a name with no
 * matching SakuraTomlConfig is ignored without error.
 */
package com.raltatix.sakura_library.client;

import com.raltatix.sakura_library.api.config.SakuraTomlConfig;

import net.minecraft.nbt.CompoundTag;

public final class ConfigSyncClient {

    private ConfigSyncClient() {}

    public static void apply(String fileName, CompoundTag values) {
        SakuraTomlConfig config = SakuraTomlConfig.byFileName(fileName);
        if (config != null) {
            config.applySyncTag(values);
        }
    }
}
