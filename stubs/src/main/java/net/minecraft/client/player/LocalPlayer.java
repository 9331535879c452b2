// Stand-in for the game's net.minecraft.client.player.LocalPlayer (written for this project; not the game's code).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

/** The player on the client. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
