// Stand-in for the game's net.minecraft.advancements.AdvancementProgress (written for this project; not the game's code).
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;
    public boolean isDone() { return done; }
    public void setDone(boolean done) { this.done = done; }
}
