// Stand-in for the game's net.minecraft.client.renderer.LevelRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

/** The level renderer: renders nothing. */
public abstract class LevelRenderer {
    private Minecraft f_109461_;
    private ClientLevel f_109465_;

    public void m_234304_(int type, BlockPos pos, int data) {}
    public void m_109826_() {}
}
