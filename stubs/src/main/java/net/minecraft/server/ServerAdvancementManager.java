// Stand-in for the game's net.minecraft.server.ServerAdvancementManager (written for this project; not the game's code).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.advancements.Advancement;

public class ServerAdvancementManager {
    private final List<Advancement> advancements = new ArrayList<>();
    public Collection<Advancement> getAllAdvancements() { return advancements; }
}
