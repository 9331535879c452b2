// Stand-in for the game's net.minecraft.world.entity.WalkAnimationState (written for this project; not the game's code).
package net.minecraft.world.entity;

/** Limb-swing state; the stand-in's entities do not walk, so it stays still. */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public float m_267711_(float partial) { return speedOld + (speed - speedOld) * partial; }
    public float m_267590_(float partial) { return position - speed * (1.0F - partial); }
}
