// Stand-in for the loader's net.minecraftforge.event.server.ServerStartingEvent (written for this project; not the loader's code).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
