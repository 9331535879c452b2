// Stand-in for the loader's net.minecraftforge.event.server.ServerStartedEvent (written for this project; not the loader's code).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
