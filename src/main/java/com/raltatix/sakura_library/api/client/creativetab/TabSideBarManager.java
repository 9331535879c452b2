/*
 * Holds sidebar categories per creative tab id in a concurrent map of copy-on-write lists;
 * registering only appends, so duplicates are kept. Lookups turn a tab into its id through
 * BuiltInRegistries.f_279662_.m_7981_ and return an unmodifiable list sorted by descending
 * priority, or an empty list for a null tab, a null id or no registrations.
 */
package com.raltatix.sakura_library.api.client.creativetab;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

public class TabSideBarManager {
    private static final Map<ResourceLocation, List<SideBarCategory>> REGISTRY = new ConcurrentHashMap<>();

    public static List<SideBarCategory> getCategoriesById(ResourceLocation tabId) {
        if (tabId == null) return Collections.emptyList();

        List<SideBarCategory> list = REGISTRY.get(tabId);
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }

        // Comparing c2 to c1 puts higher priorities first, and the stable sort keeps registration
        // order among ties: A 0, B 5, C 5 gives B, C, A.
        return list.stream()
                .sorted((c1, c2) -> Integer.compare(c2.getPriority(), c1.getPriority()))
                .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
    }

    /**
     * @param tabId Creative Tab 的唯一标识符
     * @param categories SideBar 分类列表
     */
    public static void registerCategories(ResourceLocation tabId, List<SideBarCategory> categories) {
        // computeIfAbsent creates the list on first registration and reuses it after that;
        // ConcurrentHashMap rejects a null tabId with NullPointerException.
        REGISTRY.computeIfAbsent(tabId, id -> new CopyOnWriteArrayList<>()).addAll(categories);
    }

    public static void registerCategory(ResourceLocation tabId, SideBarCategory category) {
        REGISTRY.computeIfAbsent(tabId, id -> new CopyOnWriteArrayList<>()).add(category);
    }

    public static List<SideBarCategory> getCategoriesFor(CreativeModeTab tab) {
        if (tab == null) return Collections.emptyList();

        return getCategoriesById(BuiltInRegistries.f_279662_.m_7981_(tab));
    }

    public static boolean hasSideBar(CreativeModeTab tab) {
        if (tab == null) return false;

        ResourceLocation id = BuiltInRegistries.f_279662_.m_7981_(tab);
        // Reads the live list without sorting, which is all that an emptiness check needs.
        List<SideBarCategory> list = REGISTRY.get(id);

        return list != null && !list.isEmpty();
    }
}
