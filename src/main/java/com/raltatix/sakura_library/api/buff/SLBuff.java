/*
 * Describes one buff type: an id, category, colour, instant flag, tags, attribute modifiers,
 * limits and display data. Setters return this so a definition can be chained. The tick,
 * prevention and add/remove methods are hooks with empty or false defaults for subclasses.
 * Attribute modifiers get UUIDs derived from the buff id, attribute and operation, so the same
 * definition always produces the same ids.
 */
package com.raltatix.sakura_library.api.buff;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class SLBuff {

    private final ResourceLocation id;
    private final SLBuffCategory category;
    private final int color;
    private final boolean instant;
    /**
     * Keyed by attribute, so a second modifier for the same attribute replaces the first;
     * insertion order is kept for iteration.
     */
    private final Map<Attribute, SLBuffAttribute> attributeModifiers = new LinkedHashMap<>();
    private final Set<ResourceLocation> tags = new LinkedHashSet<>();

    /**
     * Defaults before any setter: amplifier cap 255, duration -1, stackable, dropped on death,
     * removable, and no icon or description.
     */
    private int maxAmplifier = 255;
    private int maxDuration = -1;
    private boolean stackable = true;
    private boolean keepOnDeath;
    private boolean removable = true;
    @Nullable private SLBuffIcon icon;
    @Nullable private Component description;

    public SLBuff(ResourceLocation id, SLBuffCategory category, int color) {
        this(id, category, color, false);
    }

    public SLBuff(ResourceLocation id, SLBuffCategory category, int color, boolean instant) {
        this.id = id;
        this.category = category;
        // Keeps only the low 24 bits, dropping any alpha byte: 0xFF336699 becomes 0x336699.
        this.color = color & 0xFFFFFF;
        this.instant = instant;
    }

    public final ResourceLocation getId() {
        return this.id;
    }

    public SLBuffCategory getCategory() {
        return this.category;
    }

    public int getColor() {
        return this.color;
    }

    public boolean isInstant() {
        return this.instant;
    }

    public String getDescriptionId() {
        // For an id "sakura_library:aura/heal" this yields "buff.sakura_library.aura.heal", since
        // slashes in the path become dots.
        return "buff." + this.id.m_135827_() + "." + this.id.m_135815_().replace('/', '.');
    }

    public Component getDisplayName() {
        return Component.m_237115_(this.getDescriptionId());
    }

    /**
     * Tags are held in an insertion-ordered set, so adding a tag twice keeps one copy.
     */
    public SLBuff addTag(@NotNull ResourceLocation tag) {
        this.tags.add(tag);
        return this;
    }

    public SLBuff addTags(ResourceLocation... tag) {
        Collections.addAll(this.tags, tag);
        return this;
    }

    public boolean hasTag(@NotNull ResourceLocation tag) {
        return this.tags.contains(tag);
    }

    public Set<ResourceLocation> getTags() {
        // Read-only view; tags can only be added through addTag and addTags.
        return Collections.unmodifiableSet(this.tags);
    }

    public SLBuff setMaxAmplifier(int maxAmplifier) {
        // Negative values are clamped to 0, e.g. -3 becomes 0.
        this.maxAmplifier = Math.max(0, maxAmplifier);
        return this;
    }

    public int getMaxAmplifier() {
        return this.maxAmplifier;
    }

    public SLBuff setMaxDuration(int maxDuration) {
        // Stored as given, with no clamping, unlike setMaxAmplifier.
        this.maxDuration = maxDuration;
        return this;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public SLBuff setStackable(boolean stackable) {
        this.stackable = stackable;
        return this;
    }

    public boolean isStackable() {
        return this.stackable;
    }

    public SLBuff setKeepOnDeath(boolean keepOnDeath) {
        this.keepOnDeath = keepOnDeath;
        return this;
    }

    public boolean isKeepOnDeath() {
        return this.keepOnDeath;
    }

    public SLBuff setRemovable(boolean removable) {
        this.removable = removable;
        return this;
    }

    public boolean isRemovable() {
        return this.removable;
    }

    public SLBuff setIcon(@Nullable Supplier<ItemStack> icon) {
        // Passing null clears the icon; otherwise the supplier is wrapped as an item icon.
        this.icon = icon == null ? null : SLBuffIcon.ofItem(icon);
        return this;
    }

    public SLBuff setTextureIcon(@NotNull ResourceLocation texture) {
        this.icon = SLBuffIcon.ofTexture(texture);
        return this;
    }

    public SLBuff setTextureIcon(@NotNull ResourceLocation texture, int u, int v, int width, int height, int sheetWidth, int sheetHeight) {
        this.icon = SLBuffIcon.ofTexture(texture, u, v, width, height, sheetWidth, sheetHeight);
        return this;
    }

    public SLBuff setIconEntry(@Nullable SLBuffIcon icon) {
        this.icon = icon;
        return this;
    }

    @Nullable
    public SLBuffIcon getIconEntry() {
        return this.icon;
    }

    @Nullable
    public ItemStack getIcon() {
        // Returns null both with no icon and for texture icons, since those carry no item
        // supplier.
        return this.icon == null ? null : this.icon.getItemStack();
    }

    public SLBuff setDescription(@Nullable Component description) {
        this.description = description;
        return this;
    }

    @Nullable
    public Component getDescription() {
        return this.description;
    }

    protected SLBuff addAttributeModifier(@NotNull Attribute attribute, double amount, @NotNull AttributeModifier.Operation operation) {
        // Name-based UUID built from "id|attribute key|operation", so it is stable across runs and
        // differs per attribute and operation pair.
        UUID uuid = UUID.nameUUIDFromBytes((this.id + "|" + attribute.m_22087_() + "|" + operation.name()).getBytes(StandardCharsets.UTF_8));
        // Every modifier from this buff shares this name; only the UUID tells them apart.
        String name = "buff:" + this.id;
        this.attributeModifiers.put(attribute, new SLBuffAttribute(uuid, attribute, name, amount, operation));
        return this;
    }

    public Map<Attribute, SLBuffAttribute> getAttributeModifiers() {
        return Collections.unmodifiableMap(this.attributeModifiers);
    }

    /**
     * Never true by default, so the tick hooks run only for subclasses that override this.
     */
    public boolean isDurationEffectTick(int duration, int amplifier) {
        return false;
    }

    public void applyEffectTick(@NotNull LivingEntity entity, int amplifier) {
    }

    /**
     * Delegates to the two-argument form, so a subclass may override either one.
     */
    public void applyEffectTick(@NotNull LivingEntity entity, int amplifier, int duration) {
        this.applyEffectTick(entity, amplifier);
    }

    /**
     * Default lets every incoming buff through.
     */
    public boolean preventsBuff(@NotNull LivingEntity entity, @NotNull SLBuffInstance incoming) {
        return false;
    }

    public void onAdded(@NotNull LivingEntity entity, @NotNull SLBuffInstance instance) {
    }

    public void onRemoved(@NotNull LivingEntity entity, @NotNull SLBuffInstance instance) {
    }

    @Override
    public String toString() {
        return "SLBuff{" + this.id + "}";
    }
}
