/*
 * Holds one plain-Java event for the local player: listeners implement PlayerJoin and get that
 * player, called in registration order through the shared Event type.
 */
package com.raltatix.sakura_library.api.event.java.events;

import com.raltatix.sakura_library.api.event.java.Event;

import net.minecraft.client.player.LocalPlayer;

/**
 * 本地玩家事件。{@link #ON_LOGIN} 在本地玩家每次登入时触发。
 */
public final class LocalPlayerEvents {
    private LocalPlayerEvents() {
    }

    public static final Event<PlayerJoin> ON_LOGIN = new Event<>();

    @FunctionalInterface
    public interface PlayerJoin {
        void onJoin(LocalPlayer player);
    }
}
