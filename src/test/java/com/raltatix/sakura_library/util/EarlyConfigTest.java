/*
 * Checks that EarlyConfig has found this mod's id and maps it to the version 1.0.0 unchanged.
 */
package com.raltatix.sakura_library.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EarlyConfigTest {
    @Test
    void aPlainReleaseKeepsItsWholeVersion() {
        assertTrue(EarlyConfig.modIds.contains("sakura_library"));
        assertEquals("1.0.0", EarlyConfig.modVerisonMap.get("sakura_library"));
    }
}
