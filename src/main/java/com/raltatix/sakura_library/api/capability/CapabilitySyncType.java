package com.raltatix.sakura_library.api.capability;

/**
 * The moments at which a capability sends its whole sync tag (syncData) to the client.
 */
public enum CapabilitySyncType {
    PLAYER_LOGGED_IN,
    DIMENSION_CHANGE,
    /** Every tick, while canSyncWhenTick returns true. */
    TICK
}
