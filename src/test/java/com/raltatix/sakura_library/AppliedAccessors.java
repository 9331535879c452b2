package com.raltatix.sakura_library;

import net.minecraftforge.fml.loading.StandInAccessors;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Applies the accessor mixins before a test class can load their targets (registered in
 * junit-platform.properties), as example.Main does when it starts.
 */
public final class AppliedAccessors implements BeforeAllCallback {
    @Override
    public void beforeAll(ExtensionContext context) {
        StandInAccessors.apply();
    }
}
