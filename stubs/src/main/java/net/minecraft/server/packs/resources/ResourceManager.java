// Stand-in for the game's net.minecraft.server.packs.resources.ResourceManager (written for this project; not the game's code).
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** The merged view of all packs of one kind (data or assets). */
public interface ResourceManager extends ResourceProvider {
    /** getNamespaces */
    Set<String> m_7187_();

    /** getResourceStack: every pack's copy, lowest pack first */
    List<Resource> m_213829_(ResourceLocation id);

    /** listResources(directory, filter): files under {@code <ns>/<directory>/}, keyed by their full id */
    Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter);
}
