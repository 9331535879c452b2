/*
 * Defines a tick event that is always of client type and client logical side; the caller supplies
 * the phase.
 */
package com.raltatix.sakura_library.event.client;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ClientProgramTickEvent extends TickEvent {

    public ClientProgramTickEvent(Phase phase) {
        super(Type.CLIENT, LogicalSide.CLIENT, phase);
    }
}
