// Stand-in for the game's net.minecraft.Util (written for this project; not the game's code).
package net.minecraft;

import java.util.function.Consumer;

public class Util {
    private Util() { }

    /** getMillis: a monotonic millisecond clock */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }

    /** make: runs the initializer on the object and returns it */
    public static <T> T m_137469_(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
