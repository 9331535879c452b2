/*
 * Collects class names, then loads and initializes each through the current thread's context class
 * loader.
 */
package com.raltatix.sakura_library.util.asm;

import java.util.ArrayList;
import java.util.List;

public class LoadClassRegistry {
    private static final List<String> CLASSES_TO_LOAD = new ArrayList<>();

    public static void registerClass(String className) {
        // Slash-separated internal names become dotted names, e.g. a/b/C becomes a.b.C.
        CLASSES_TO_LOAD.add(className.replace('/', '.'));
    }

    public static void loadAll() {
        for (String clazz : CLASSES_TO_LOAD) {
            try {
                Class.forName(clazz, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException e) {
                // A class that cannot be found is printed and skipped, so the rest still load.
                e.printStackTrace();
            }
        }
    }
}
