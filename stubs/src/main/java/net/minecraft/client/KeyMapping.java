// Stand-in for the game's net.minecraft.client.KeyMapping (written for this project; not the game's code).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** A key binding; every one made is kept in a static list so the example can press it by name. */
public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    public static KeyMapping byName(String name) {
        for (KeyMapping k : ALL) if (k.name.equals(name)) return k;
        return null;
    }

    public String getName() { return name; }
    public int getDefaultKey() { return key; }
    public boolean m_90857_() { return down; }
    public void m_7249_(boolean down) { this.down = down; }
    public void click() { clickCount++; }
    public void setClickCount(int count) { this.clickCount = count; }

    /** True once per recorded click. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
    public boolean consumeClick() { return m_90859_(); }
}
