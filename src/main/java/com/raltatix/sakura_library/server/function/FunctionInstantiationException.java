/*
 * Checked exception carrying a chat Component, whose plain string becomes the exception message
 * while the component itself stays available through messageComponent().
 */
package com.raltatix.sakura_library.server.function;

import net.minecraft.network.chat.Component;

public class FunctionInstantiationException extends Exception {
    private final Component messageComponent;

    public FunctionInstantiationException(Component component) {
        super(component.getString());
        this.messageComponent = component;
    }

    public Component messageComponent() {
        return this.messageComponent;
    }
}
