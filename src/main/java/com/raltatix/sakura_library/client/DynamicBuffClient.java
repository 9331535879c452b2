/*
 * Mirrors buff definitions sent as one compound tag into SLBuffRegistry as client-side shadow
 * buffs. apply first collects the valid ids and unregisters the shadows the new tag no longer
 * names. It then builds and registers a shadow for each id, and finally has every living entity in
 * the client level rebuild its buff capability. SHADOW_IDS records which registry entries this
 * class owns, so removal only touches those; clear, also run on logout, unregisters all of them.
 */
package com.raltatix.sakura_library.client;

import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;
import com.raltatix.sakura_library.api.buff.SLBuffRegistry;
import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.api.buff.datadriven.DynamicSLBuff;
import com.raltatix.sakura_library.capability.SakuraLibraryBuffCapability;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public final class DynamicBuffClient {
    /**
     * Insertion-ordered set of the ids this class registered; apply and clear leave any id not in
     * it alone.
     */
    private static final Set<ResourceLocation> SHADOW_IDS = new LinkedHashSet<>();

    private DynamicBuffClient() {
    }

    public static void apply(CompoundTag definitions) {
        Set<ResourceLocation> incoming = new LinkedHashSet<>();
        // Keys for which m_135820_ gives null are skipped, here and in the registration loop
        // below.
        for (String key : definitions.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            if (id != null) {
                incoming.add(id);
            }
        }

        // Iterates over a copy because entries are removed from SHADOW_IDS inside the loop, which
        // would break a live iterator.
        for (ResourceLocation existing : new ArrayList<>(SHADOW_IDS)) {
            if (!incoming.contains(existing)) {
                SLBuffRegistry.removeDynamic(existing);
                SHADOW_IDS.remove(existing);
            }
        }

        for (String key : definitions.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            if (id == null) {
                continue;
            }
            // An id already in the registry but not in SHADOW_IDS came from elsewhere and is kept,
            // so a buff registered locally under the same id as a server definition is never
            // replaced. Shadow ids are removed and rebuilt so that changed metadata takes effect.
            if (SLBuffRegistry.get(id) == null || SHADOW_IDS.contains(id)) {
                SLBuffRegistry.removeDynamic(id);
                SLBuffRegistry.registerDynamic(buildShadow(id, definitions.m_128469_(key)));
                SHADOW_IDS.add(id);
            }
        }

        // Runs after the registry changes so that entities rebuild their buffs against the updated
        // definitions.
        refreshCapabilities();
    }

    private static void refreshCapabilities() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no client level loaded there are no entities to refresh.
        if (level == null) {
            return;
        }
        for (Entity entity : level.m_104735_()) {
            if (entity instanceof LivingEntity living) {
                SLBuffs.get(living).ifPresent(given -> ((SakuraLibraryBuffCapability) given).rebuildFromSyncedTag());
            }
        }
    }

    /**
     * The shadows describe the server being left, so none may outlive the connection.
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }

    public static void clear() {
        for (ResourceLocation id : new ArrayList<>(SHADOW_IDS)) {
            SLBuffRegistry.removeDynamic(id);
        }
        SHADOW_IDS.clear();
    }

    /**
     * Builds one DynamicSLBuff from its metadata; optional keys that are absent leave whatever
     * value DynamicSLBuff already holds.
     */
    private static SLBuff buildShadow(ResourceLocation id, CompoundTag meta) {
        // Matching is case-insensitive, so "Harmful" gives HARMFUL; a missing or unknown category
        // becomes NEUTRAL.
        SLBuffCategory buffCategory = switch (meta.m_128461_("category").toLowerCase(Locale.ROOT)) {
            case "beneficial" -> SLBuffCategory.BENEFICIAL;
            case "harmful" -> SLBuffCategory.HARMFUL;
            default -> SLBuffCategory.NEUTRAL;
        };
        // Without a "name" key, the display name is the id's m_135815_() value.
        String name = meta.m_128441_("name") ? meta.m_128461_("name") : id.m_135815_();
        DynamicSLBuff buff = new DynamicSLBuff(id, buffCategory, meta.m_128451_("color"),
                meta.m_128471_("instant"), Component.m_237113_(name), List.of());

        if (meta.m_128441_("description")) {
            buff.setDescription(Component.m_237113_(meta.m_128461_("description")));
        }
        if (meta.m_128441_("texture")) {
            // buildSyncTag sends a texture icon with its six uv ints: u, v, width, height and the
            // sheet size.
            ResourceLocation texture = ResourceLocation.m_135820_(meta.m_128461_("texture"));
            int[] uv = meta.m_128465_("uv");
            // A texture id that does not parse skips the texture icon.
            if (texture != null) {
                buff.setTextureIcon(texture, uv[0], uv[1], uv[2], uv[3], uv[4], uv[5]);
            }
        }
        if (meta.m_128441_("icon")) {
            ResourceLocation itemId = ResourceLocation.m_135820_(meta.m_128461_("icon"));
            Item item = itemId == null ? null : BuiltInRegistries.f_257033_.m_7745_(itemId);
            if (item != null) {
                // The supplier builds a new ItemStack on each call, so callers never share one
                // stack.
                buff.setIcon(() -> new ItemStack(item));
            }
        }
        if (meta.m_128441_("maxAmplifier")) {
            buff.setMaxAmplifier(meta.m_128451_("maxAmplifier"));
        }
        if (meta.m_128441_("maxDuration")) {
            buff.setMaxDuration(meta.m_128451_("maxDuration"));
        }
        if (meta.m_128441_("stackable")) {
            buff.setStackable(meta.m_128471_("stackable"));
        }
        if (meta.m_128441_("keepOnDeath")) {
            buff.setKeepOnDeath(meta.m_128471_("keepOnDeath"));
        }
        if (meta.m_128441_("removable")) {
            buff.setRemovable(meta.m_128471_("removable"));
        }
        // Entry type 8 is the NBT string type, so only string entries are read; tags that do not
        // parse are skipped.
        ListTag tags = meta.m_128437_("tags", 8);
        for (int i = 0; i < tags.size(); i++) {
            ResourceLocation tag = ResourceLocation.m_135820_(tags.m_128778_(i));
            if (tag != null) {
                buff.addTag(tag);
            }
        }
        return buff;
    }
}
