// Stand-in for the game's net.minecraft.client.sounds.SoundManager (written for this project; not the game's code).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

/** The sound manager: no audio; it records what was played and whether sound is paused. */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private boolean paused;

    /** play */
    public void m_120367_(SoundInstance sound) { played.add(sound); }
    /** pause */
    public void m_120391_() { paused = true; }
    /** resume */
    public void m_120407_() { paused = false; }

    public List<SoundInstance> getPlayed() { return played; }
    public boolean isPaused() { return paused; }
}
