// Stand-in for the loader's net.minecraftforge.event.server.ServerAboutToStartEvent (written for this project; not the loader's code).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) {
        super(server);
    }
}
