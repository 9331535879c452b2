// Stand-in for the game's net.minecraft.world.entity.player.Abilities (written for this project; not the game's code).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
}
