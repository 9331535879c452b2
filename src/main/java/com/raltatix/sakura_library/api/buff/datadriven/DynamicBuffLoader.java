/*
 * Connects buff JSON files to the game. A reload listener, added on each AddReloadListenerEvent,
 * receives every JSON file under sakura_buffs. reload then parses them with DynamicBuffDefinition,
 * swaps them into SLBuffRegistry's dynamic set and broadcasts a snapshot. buildSyncTag reads back
 * from the registry, so the same snapshot code serves both the post-reload broadcast and the
 * per-player send on login, and clients see what the registry holds at send time.
 */
package com.raltatix.sakura_library.api.buff.datadriven;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffIcon;
import com.raltatix.sakura_library.api.buff.SLBuffRegistry;
import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.S2CDynamicBuffSyncPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Handles the full lifecycle of data-driven buffs:
 * <ol>
 *   <li>Scans {@code data/<namespace>/sakura_buffs/*.json} on every server reload and parses them
 *       via {@link DynamicBuffDefinition}.</li>
 *   <li>Re-registers every parsed buff into {@link SLBuffRegistry}.</li>
 *   <li>Broadcasts an {@link S2CDynamicBuffSyncPacket} to all online players after every
 *       reload.</li>
 *   <li>Resends the current set to a single player on login so newly-joined clients get the data.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "sakura_library")
public final class DynamicBuffLoader {

    private static final Gson GSON = new GsonBuilder().setLenient().create();
    private static final String DIRECTORY = "sakura_buffs";

    private DynamicBuffLoader() {
    }

    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        // Adds a fresh Listener each time the event fires, so each data reload runs reload with
        // the current file map.
        event.addListener(new Listener());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players get the packet, and the snapshot is built at that moment, so it
        // reflects the registry as it stands at login.
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketHandler.sendToPlayer(new S2CDynamicBuffSyncPacket(buildSyncTag()), player);
        }
    }

    /**
     * Every entry is parsed before the registry is touched. A file that fails is logged and left
     * out, and because the old dynamic set is cleared regardless, a buff whose file broke
     * disappears after the reload instead of keeping its previous version.
     */
    static void reload(Map<ResourceLocation, JsonElement> objects) {
        List<SLBuff> parsed = new ArrayList<>(objects.size());
        for (Map.Entry<ResourceLocation, JsonElement> entry : objects.entrySet()) {
            try {
                // Non-object roots such as arrays are skipped, and the try around parse means any
                // exception drops only that one file.
                if (!entry.getValue().isJsonObject()) {
                    SakuraLibrary.LOGGER.error("Buff definition {} is not a JSON object", entry.getKey());
                    continue;
                }
                parsed.add(DynamicBuffDefinition.parse(entry.getKey(), entry.getValue().getAsJsonObject()));
            } catch (Exception ex) {
                SakuraLibrary.LOGGER.error("Failed to parse data-driven buff {}", entry.getKey(), ex);
            }
        }

        // Replace the dynamic set wholesale and re-register.
        SLBuffRegistry.clearDynamic();
        // Counts only successful registrations: for example, 5 parsed buffs with one rejected by
        // IllegalStateException log as 4 loaded.
        int registered = 0;
        for (SLBuff buff : parsed) {
            try {
                SLBuffRegistry.registerDynamic(buff);
                registered++;
            } catch (IllegalStateException ex) {
                SakuraLibrary.LOGGER.error("Skipped data-driven buff {}: {}", buff.getId(), ex.getMessage());
            }
        }
        SakuraLibrary.LOGGER.info("Loaded {} data-driven buff(s) from {}", registered, DIRECTORY);

        // The broadcast comes after registration because buildSyncTag reads the registry.
        broadcast();
    }

    private static void broadcast() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server there is nobody to send to; players who join later receive the
        // data through onPlayerLogin.
        if (server == null) {
            return;
        }
        PacketHandler.sendToAll(new S2CDynamicBuffSyncPacket(buildSyncTag()));
    }

    /** Snapshot of every dynamic buff's metadata for client sync. */
    public static CompoundTag buildSyncTag() {
        CompoundTag root = new CompoundTag();
        // Ids whose lookup returns null are skipped, so the tag lists only buffs the registry can
        // resolve.
        for (ResourceLocation id : SLBuffRegistry.dynamicIds()) {
            SLBuff buff = SLBuffRegistry.get(id);
            if (buff == null) {
                continue;
            }
            CompoundTag meta = new CompoundTag();
            meta.m_128359_("category", buff.getCategory().name());
            meta.m_128405_("color", buff.getColor());
            meta.m_128379_("instant", buff.isInstant());
            meta.m_128405_("maxAmplifier", buff.getMaxAmplifier());
            meta.m_128405_("maxDuration", buff.getMaxDuration());
            meta.m_128379_("stackable", buff.isStackable());
            meta.m_128379_("keepOnDeath", buff.isKeepOnDeath());
            meta.m_128379_("removable", buff.isRemovable());
            // The name and description are sent as plain strings from getString, not as
            // components.
            meta.m_128359_("name", buff.getDisplayName().getString());
            Component desc = buff.getDescription();
            if (desc != null) {
                meta.m_128359_("description", desc.getString());
            }
            SLBuffIcon icon = buff.getIconEntry();
            if (icon != null) {
                // A texture icon sends its path plus all six uv ints. Any other icon is sent as
                // its item's registry id, and only when a usable stack is present.
                if (icon.getKind() == SLBuffIcon.Kind.TEXTURE && icon.getTexture() != null) {
                    meta.m_128359_("texture", icon.getTexture().toString());
                    meta.m_128385_("uv", new int[]{ icon.getU(), icon.getV(), icon.getWidth(), icon.getHeight(), icon.getSheetWidth(), icon.getSheetHeight() });
                } else {
                    ItemStack stack = icon.getItemStack();
                    if (stack != null && !stack.m_41619_()) {
                        meta.m_128359_("icon", BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
                    }
                }
            }
            ListTag tags = new ListTag();
            for (ResourceLocation tag : buff.getTags()) {
                tags.add(StringTag.m_129297_(tag.toString()));
            }
            meta.m_128365_("tags", tags);
            // Each buff's metadata is keyed by its full id string.
            root.m_128365_(id.toString(), meta);
        }
        return root;
    }

    private static final class Listener extends SimpleJsonResourceReloadListener {
        private Listener() {
            // The superclass reads the JSON files under the sakura_buffs data directory and hands
            // apply a map from id to parsed element.
            super(GSON, DIRECTORY);
        }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
            reload(objects);
        }
    }
}
