/*
 * Describes one filter entry shown beside a creative tab: a tooltip, an icon supplier, a priority
 * and a texture region, built through the nested Builder. Its item list starts empty and is filled
 * by populate, which hands the population logic an Output that appends stacks. contains and
 * getFilteredItems then match tab items against that list, and the filtered result stays cached
 * until invalidateCache. Selection state and an attached widget let a controller show, move and
 * highlight the category.
 */
package com.raltatix.sakura_library.api.client.creativetab;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class SideBarCategory {

    private final Component tooltip;
    private final Supplier<ItemStack> icon;
    /**
     * This is the list build creates, and it grows only through populate's Output; getDisplayItems
     * hands out a read-only view of it.
     */
    private final List<ItemStack> displayItems;
    /**
     * Null when the Builder's displayItems was never called; populate then does nothing and the
     * list stays empty.
     */
    private final @Nullable BiConsumer<HolderLookup.Provider, Output> populationLogic;
    private final int priority;
    private final ResourceLocation texture;
    private final int u;
    private final int v;
    private final int width;
    private final int height;

    private boolean selected;
    private boolean populated;
    /**
     * Filled on the first getFilteredItems call; the flag below tells an empty cached result apart
     * from one not yet computed.
     */
    private final List<ItemStack> cachedFilteredItems = new ArrayList<>();
    private boolean isFilterCached = false;
    /**
     * Typed as Object; setVisible and setY act only when it is an AbstractWidget, so with null or
     * any other value they do nothing.
     */
    private @Nullable Object tabWidget;

    private SideBarCategory(Component tooltip, Supplier<ItemStack> icon, List<ItemStack> staticItems, @Nullable BiConsumer<HolderLookup.Provider, Output> populationLogic, int priority, ResourceLocation texture, int u, int v, int width, int height) {
        this.tooltip = tooltip;
        this.icon = icon;
        this.displayItems = staticItems;
        this.populationLogic = populationLogic;
        this.priority = priority;
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getTooltip() {
        return tooltip;
    }

    public Supplier<ItemStack> getIcon() {
        return icon;
    }

    public List<ItemStack> getDisplayItems() {
        return Collections.unmodifiableList(displayItems);
    }

    public int getPriority() {
        return priority;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public int getU() {
        return u;
    }

    public int getV() {
        return v;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean contains(ItemStack stack) {
        // Linear scan over every displayed stack, comparing each to the argument with
        // ItemStack.m_41728_; an empty list always gives false.
        return displayItems.stream().anyMatch(displayed -> ItemStack.m_41728_(displayed, stack));
    }

    public void select() {
        this.selected = true;
    }

    public void deselect() {
        this.selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTabWidget(@Nullable Object widget) {
        this.tabWidget = widget;
    }

    public void setVisible(boolean visible) {
        if (this.tabWidget instanceof AbstractWidget widget) {
            // Writes the widget's f_93624_ field directly rather than through a method.
            widget.f_93624_ = visible;
        }
    }

    public void setY(int y) {
        if (this.tabWidget instanceof AbstractWidget widget) {
            widget.m_253211_(y);
        }
    }

    public void populate(HolderLookup.Provider provider) {
        // The populated flag makes the logic run at most once per instance, so a later call with
        // another provider adds nothing; if the logic throws, the flag stays false and the next
        // call runs it again on top of whatever was already appended.
        if (!populated && populationLogic != null) {
            populationLogic.accept(provider, new Output() {
                @Override
                public void accept(ItemLike item) {
                    // Bare ItemLike values are wrapped in a new ItemStack before being stored.
                    displayItems.add(new ItemStack(item));
                }

                @Override
                public void accept(ItemStack stack) {
                    displayItems.add(stack);
                }
            });
            populated = true;
        }
    }

    public List<ItemStack> getFilteredItems(Collection<ItemStack> allTabItems) {
        // The first call walks allTabItems in order and keeps m_41777_ of each stack that contains
        // accepts; later calls ignore the argument and return the same list until invalidateCache.
        // Example: tab items A, B, C with only B displayed gives [B'], and a later call with a
        // different collection still returns [B'].
        if (!isFilterCached) {
            allTabItems.forEach(stack -> {
                if (this.contains(stack)) {
                    cachedFilteredItems.add(stack.m_41777_());
                }
            });
            isFilterCached = true;
        }
        // Returns the internal list itself, not a copy or a read-only view.
        return cachedFilteredItems;
    }

    /**
     * Clearing both the flag and the list makes the next getFilteredItems rebuild from its
     * argument.
     */
    public void invalidateCache() {
        this.isFilterCached = false;
        this.cachedFilteredItems.clear();
    }

    /**
     * Sink passed to the population logic; both overloads append to the category's display list.
     */
    public interface Output {
        void accept(ItemLike item);

        void accept(ItemStack stack);
    }

    /**
     * Defaults: an m_237119_ title, an icon supplying ItemStack.f_41583_, no population logic,
     * priority 0, and the shared SELECTOR_BAR region at 0, 0 sized 30 by 120.
     */
    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private BiConsumer<HolderLookup.Provider, Output> populationLogic;
        private int priority = 0;
        private ResourceLocation texture = SideBarRenderController.SELECTOR_BAR;
        private int u = 0;
        private int v = 0;
        private int width = 30;
        private int height = 120;

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Only stores the logic; it runs when populate is called with a provider.
         */
        public Builder displayItems(BiConsumer<HolderLookup.Provider, Output> logic) {
            this.populationLogic = logic;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * This region is what the controller draws as the bar background while the category is
         * selected, and TabButton also takes its highlight and hover pieces from this texture.
         */
        public Builder texture(ResourceLocation texture, int u, int v, int width, int height) {
            this.texture = texture;
            this.u = u;
            this.v = v;
            this.width = width;
            this.height = height;
            return this;
        }

        public SideBarCategory build() {
            // Each build gets a fresh empty list, so categories built from one Builder never share
            // items, though they do share the same population logic object.
            return new SideBarCategory(title, icon, new ArrayList<>(), populationLogic, priority, texture, u, v, width, height);
        }
    }
}
