package com.raltatix.sakura_library.api.capability;

import net.minecraft.world.entity.player.Player;

/**
 * A lease held by a capability: it lives only while keepAlive() is called between two ticks.
 */
public abstract class CapabilityPass {
    private boolean keptAlive;

    public void keepAlive() {
        this.keptAlive = true;
    }

    /**
     * Runs onTick and returns false when keepAlive was called since the last tick; otherwise runs
     * onRemove and returns true, so the owner drops the pass.
     */
    public boolean tick(Player player) {
        if (this.keptAlive) {
            this.keptAlive = false;
            this.onTick(player);
            return false;
        }
        this.onRemove(player);
        return true;
    }

    protected abstract void onTick(Player player);

    protected abstract void onRemove(Player player);
}
