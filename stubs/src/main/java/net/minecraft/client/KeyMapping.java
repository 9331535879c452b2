// Stand-in for the game's net.minecraft.client.KeyMapping (written for this project; not the game's code).
package net.minecraft.client;

/** A key binding. */
public class KeyMapping {
    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
    }

    public String getName() { return name; }
    public boolean m_90857_() { return down; }
    public void m_7249_(boolean down) { this.down = down; }
    public void click() { clickCount++; }

    /** True once per recorded click. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
