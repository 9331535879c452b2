/*
 * A capability pass that, on each tick, turns on the flag f_35936_ of the player's m_150110_()
 * object and calls m_6885_. On removal it turns off both f_35936_ and f_35935_, unless m_7500_ or
 * m_5833_ returns true.
 */
package com.raltatix.sakura_library.capability.pass;

import com.raltatix.sakura_library.api.capability.CapabilityPass;
import com.raltatix.sakura_library.api.capability.CapabilityPassKey;
import com.raltatix.sakura_library.util.SafeClass;

import net.minecraft.world.entity.player.Player;

public class FlyingPass extends CapabilityPass {

    public static final CapabilityPassKey<FlyingPass> KEY = CapabilityPassKey.of(SafeClass.getResource("flying"));

    @Override
    protected void onTick(Player player) {
        // Checking first means m_6885_ runs only on the tick the flag flips, not on every tick.
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
        }
    }

    @Override
    protected void onRemove(Player player) {
        if ((player.m_150110_().f_35936_ || player.m_150110_().f_35935_)
                && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
    }
}
