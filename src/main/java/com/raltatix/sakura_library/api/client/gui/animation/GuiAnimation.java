/*
 * Contract for GUI animations that can be started and stopped.
 */
package com.raltatix.sakura_library.api.client.gui.animation;

public interface GuiAnimation {
    void stop();
    void start();

}
