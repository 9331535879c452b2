/*
 * Exposes a static init taking an event bus, whose body registers nothing.
 */
package com.raltatix.sakura_library.init;

import net.minecraftforge.eventbus.api.IEventBus;

public class SLTabs {
    public SLTabs() {
    }

    public static void init(IEventBus bus) {
    }
}
