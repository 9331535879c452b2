// Stand-in for the game's net.minecraft.world.entity.Display (written for this project; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) { super(type, level); }

    /** Declared here as in the game, where a display ticks its interpolation; the stand-in has none. */
    @Override public void tick() { super.tick(); }

    public static class TextDisplay extends Display {
        private Component text = Component.m_237119_();
        public TextDisplay(EntityType<?> type, Level level) { super(type, level); }
        public Component getText() { return text; }
    }
}
