// Stand-in for the game's net.minecraft.util.ThreadingDetector (written for this project; not the game's code).
package net.minecraft.util;

public class ThreadingDetector {
    private ThreadingDetector() { }

    /** makeThreadingException */
    public static RuntimeException m_199417_(String name, Thread thread) {
        return new IllegalStateException("Accessing " + name + " from multiple threads" + (thread == null ? "" : " (other: " + thread.getName() + ")"));
    }
}
