/*
 * Draws and drives a category sidebar to the left of the creative inventory screen. The one
 * instance, created by bootstrap, listens to three HudRendering events: init adds scroll up and
 * down buttons, each background render draws the bar and rebuilds when the selected tab changed,
 * and close drops widgets and categories. A tab switch loads that tab's categories from
 * TabSideBarManager, populates them and adds one TabButton per category. updateWidgets then shows
 * at most five buttons from the scroll offset, and updateItems fills the menu's item list from the
 * whole tab or from the selected category's filtered items. guiLeft, guiTop, scroll and
 * currentCategories are shared by all these callbacks.
 */
package com.raltatix.sakura_library.api.client.creativetab;

import com.mojang.blaze3d.systems.RenderSystem;
import com.raltatix.sakura_library.api.event.java.events.HudRendering;
import com.raltatix.sakura_library.mixin.accessor.AccessorCreativeModeInventoryScreen;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class SideBarRenderController {
    public static final ResourceLocation SELECTOR_BAR = ResourceLocation.fromNamespaceAndPath("sakura_library", "textures/gui/sidebar/sidebar.png");
    /**
     * Window size used by the layout loop in updateWidgets and by getMaxScroll.
     */
    private static final int VISIBLE_CATEGORIES = 5;
    private static SideBarRenderController instance;

    private int guiLeft;
    private int guiTop;
    private int scroll;

    private AbstractWidget scrollUpButton;
    private AbstractWidget scrollDownButton;

    private final List<SideBarCategory> currentCategories = new ArrayList<>();
    private CreativeModeTab lastTab;

    // 初始化控制器，确保只初始化一次（单例）
    public static SideBarRenderController bootstrap() {
        if (instance == null) {
            instance = new SideBarRenderController();
        }
        return instance;
    }

    private SideBarRenderController() {
        // Registration happens only here, and bootstrap builds at most one instance, so each
        // handler is registered once.
        HudRendering.POST_INITIALIZE.register(this::init);
        HudRendering.RENDER_BACKGROUND.register(this::renderBackground);
        HudRendering.CLOSE_CONTAINER.register(this::onClose);
    }

    private void init(Minecraft minecraft, Screen screen) {
        // Every other screen type is ignored, leaving the stored positions and buttons untouched.
        if (!(screen instanceof CreativeModeInventoryScreen creativeScreen)) return;

        this.guiLeft = creativeScreen.getGuiLeft();
        this.guiTop = creativeScreen.getGuiTop();

        // The up button sits at guiLeft - 24, guiTop + 6 and draws from u 32; a press lowers
        // scroll but never below zero, then relays out for the currently selected tab.
        HudRendering.WidgetInjector.addRenderableWidget(creativeScreen, this.scrollUpButton = new ScrollButton(
                guiLeft - 24,
                guiTop + 6,
                32,
                button -> {
                    if (this.scroll > 0) {
                        this.scroll--;
                    }
                    updateWidgets(AccessorCreativeModeInventoryScreen.getSelectedTab());
                }
        ));

        // The down button sits at guiTop + 108 and draws from u 52; scroll is capped at
        // getMaxScroll.
        HudRendering.WidgetInjector.addRenderableWidget(creativeScreen, this.scrollDownButton = new ScrollButton(
                guiLeft - 24,
                guiTop + 108,
                52,
                button -> {
                    if (this.scroll < getMaxScroll()) {
                        this.scroll++;
                    }
                    updateWidgets(AccessorCreativeModeInventoryScreen.getSelectedTab());
                }
        ));

        // Clearing lastTab makes the next renderBackground treat the selected tab as new and run
        // onSwitchCreativeTab, which adds TabButtons to this newly initialized screen.
        this.lastTab = null;
    }

    private void renderBackground(Minecraft minecraft, AbstractContainerScreen<?> screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (screen instanceof CreativeModeInventoryScreen creativeScreen) {
            CreativeModeTab tab = AccessorCreativeModeInventoryScreen.getSelectedTab();
            if (TabSideBarManager.hasSideBar(tab)) {
                // The background region comes from the first selected category; with none
                // selected, the default 30 by 120 region of SELECTOR_BAR is used, drawn at guiLeft
                // - 30, guiTop + 2.
                SideBarCategory selectedCat = this.currentCategories.stream().filter(SideBarCategory::isSelected).findFirst().orElse(null);
                if (selectedCat != null) {
                    graphics.m_280218_(selectedCat.getTexture(), this.guiLeft - 30, this.guiTop + 2, selectedCat.getU(), selectedCat.getV(), selectedCat.getWidth(), selectedCat.getHeight());
                } else {
                    graphics.m_280218_(SELECTOR_BAR, this.guiLeft - 30, this.guiTop + 2, 0, 0, 30, 120);
                }
                if (hasSelectedCategory()) {
                    // While a category is selected, if the menu's f_98639_ list has as many
                    // entries as the tab's m_260957_ collection, every category is deselected; the
                    // check compares sizes only.
                    if (creativeScreen.m_6262_().f_98639_.size() == tab.m_260957_().size()) {
                        this.currentCategories.forEach(SideBarCategory::deselect);
                    }
                }
            }
            // This runs after the drawing above, so on the frame of a switch the bar still
            // reflects the previous currentCategories.
            if (this.lastTab != tab) {
                onSwitchCreativeTab(tab, creativeScreen);
                this.lastTab = tab;
            }
        }
    }

    private void onClose(Minecraft minecraft, Screen screen) {
        if (screen instanceof CreativeModeInventoryScreen) {
            // With the buttons nulled, updateWidgets skips them until the next init creates new
            // ones.
            this.scrollUpButton = null;
            this.scrollDownButton = null;
            this.currentCategories.forEach(cat -> {
                cat.setTabWidget(null);
                cat.deselect();
            });
            this.currentCategories.clear();
        }
    }

    private boolean hasSelectedCategory() {
        return !this.currentCategories.isEmpty() && this.currentCategories.stream().anyMatch(SideBarCategory::isSelected);
    }

    private int getMaxScroll() {
        // Example: 8 categories with 5 visible gives a maximum of 3; 3 categories gives 0.
        return Math.max(0, this.currentCategories.size() - VISIBLE_CATEGORIES);
    }

    private void updateItems(CreativeModeInventoryScreen screen) {
        CreativeModeTab currentTab = AccessorCreativeModeInventoryScreen.getSelectedTab();
        // With no selected tab, the menu's item list is left as it is.
        if (currentTab == null) return;

        // Keeps insertion order, so the menu shows items in tab order or in the cached filter
        // order.
        LinkedHashSet<ItemStack> display = new LinkedHashSet<>();
        if (!hasSelectedCategory()) {
            // With nothing selected, the list gets m_41777_ of every tab item; otherwise it gets
            // the first selected category's cached filter of the tab items.
            currentTab.m_260957_().forEach(stack -> display.add(stack.m_41777_()));
        } else {
            this.currentCategories.stream()
                    .filter(SideBarCategory::isSelected)
                    .findFirst()
                    .ifPresent(cat -> display.addAll(cat.getFilteredItems(currentTab.m_260957_())));
        }

        CreativeModeInventoryScreen.ItemPickerMenu menu = screen.m_6262_();
        // The menu list's contents are replaced in place, then m_98642_ is called with 0.
        menu.f_98639_.clear();
        menu.f_98639_.addAll(display);
        menu.m_98642_(0f);
    }

    private void updateWidgets(CreativeModeTab tab) {
        // Everything is hidden first, so categories outside the scroll window stay hidden after
        // the loop.
        this.currentCategories.forEach(category -> category.setVisible(false));
        boolean isValid = TabSideBarManager.hasSideBar(tab);

        if (isValid) {
            for (int i = scroll; i < scroll + VISIBLE_CATEGORIES && i < currentCategories.size(); i++) {
                SideBarCategory cat = currentCategories.get(i);
                // Example: with scroll 2 and 7 categories, indices 2 to 6 are shown, index 2 at
                // guiTop + 18 and index 6 at guiTop + 90.
                cat.setY(this.guiTop + 18 * (i - scroll) + 18);
                cat.setVisible(true);
            }
        }

        if (this.scrollUpButton != null) {
            // The up button shows only when scrolled down; the down button shows only while more
            // categories lie below the window.
            this.scrollUpButton.f_93624_ = isValid && scroll > 0;
        }
        if (this.scrollDownButton != null) {
            this.scrollDownButton.f_93624_ = isValid && scroll < getMaxScroll();
        }
    }

    private void injectWidgets(CreativeModeInventoryScreen screen) {

        Minecraft mc = Minecraft.m_91087_();
        // Registries come from the client level when there is one; without a level, populate is
        // skipped here.
        HolderLookup.Provider registries = mc.f_91073_ != null ? mc.f_91073_.m_9598_() : null;

        this.currentCategories.forEach(category -> {
            if (registries != null) {
                category.populate(registries);
            }
            // Every button starts at guiLeft - 23, guiTop + 7 and gets its real y from
            // updateWidgets. A press on the selected category deselects it; otherwise it deselects
            // all and selects this one, so at most one is selected, and then the items are
            // refreshed.
            TabButton button = new TabButton(guiLeft - 23, guiTop + 7, category, press -> {
                if (category.isSelected()) category.deselect();
                else {
                    this.currentCategories.forEach(SideBarCategory::deselect);
                    category.select();
                }
                updateItems(screen);
            });

            // Starts hidden until updateWidgets places it inside the scroll window.
            button.f_93624_ = false;
            HudRendering.WidgetInjector.addRenderableWidget(screen, button);
        });
        updateWidgets(AccessorCreativeModeInventoryScreen.getSelectedTab());
    }

    private void onSwitchCreativeTab(CreativeModeTab tab, CreativeModeInventoryScreen screen) {
        // The previous tab's buttons are hidden, then unbound, so later setVisible or setY calls
        // on those categories do nothing.
        this.currentCategories.forEach(cat -> {
            cat.setVisible(false);
            cat.setTabWidget(null);
        });

        this.currentCategories.clear();
        // Arrives already sorted, highest priority first, and that order sets the top-to-bottom
        // order of the buttons.
        this.currentCategories.addAll(TabSideBarManager.getCategoriesFor(tab));
        this.scroll = 0;

        if (TabSideBarManager.hasSideBar(tab)) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                HolderLookup.Provider registries = mc.f_91073_.m_9598_();
                // injectWidgets calls populate again, which the populated flag turns into a no-op.
                this.currentCategories.forEach(cat -> cat.populate(registries));
            }

            // Order matters: injectWidgets binds each category to its TabButton before
            // updateWidgets can move it, and updateItems runs last with the final selection.
            injectWidgets(screen);
            updateWidgets(tab);
            updateItems(screen);
        } else {
            // For a tab with no sidebar, both scroll buttons are hidden so none linger from the
            // previous tab.
            if (this.scrollUpButton != null) {
                this.scrollUpButton.f_93624_ = false;
            }
            if (this.scrollDownButton != null) {
                this.scrollDownButton.f_93624_ = false;
            }
            this.currentCategories.forEach(cat -> cat.setVisible(false));
        }
    }

    /**
     * A 16 by 16 button that binds itself to its category in the constructor and takes its tooltip
     * from that category.
     */
    public static class TabButton extends Button {
        private final SideBarCategory category;

        protected TabButton(int x, int y, SideBarCategory category, OnPress onPress) {
            super(x, y, 16, 16, Component.m_237119_(), onPress, f_252438_);
            this.category = category;
            category.setTabWidget(this);
            this.m_257544_(Tooltip.m_257550_(category.getTooltip()));
        }

        @Override
        protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            ResourceLocation catTexture = this.category.getTexture();
            if (category.isSelected()) {
                // When selected, a 30 by 19 region from u 36, v 24 of the category texture is
                // drawn 7 left and 1 up, under the icon.
                graphics.m_280218_(catTexture, this.m_252754_() - 7, this.m_252907_() - 1, 36, 24, 30, 19);
            }
            graphics.m_280203_(category.getIcon().get(), this.m_252754_(), this.m_252907_());

            // An unselected button under the mouse (m_198029_) gets a 16 by 16 overlay from u 32,
            // v 44, drawn between m_85836_ and m_85849_ with m_252880_(0, 0, 200) and with
            // blending on around it.
            if (this.m_198029_() && !category.isSelected()) {
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(0.0F, 0.0F, 200.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                graphics.m_280218_(catTexture, this.m_252754_(), this.m_252907_(), 32, 44, 16, 16);
                RenderSystem.disableBlend();
                graphics.m_280168_().m_85849_();
            }
        }

        @Override
        protected @NotNull ClientTooltipPositioner m_262860_() {
            return DefaultTooltipPositioner.f_262752_;
        }
    }

    /**
     * The click area is 18 by 20, but only an 18 by 11 region of SELECTOR_BAR is drawn, from the
     * given u offset.
     */
    public static class ScrollButton extends Button {
        private final int uOffset;
        public ScrollButton(int x, int y, int uOffset, OnPress onPress) {
            super(x, y, 18, 20, Component.m_237119_(), onPress, f_252438_);
            this.uOffset = uOffset;
        }

        @Override
        public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
            // Row 12 is used while f_93623_ is true, and row 0 otherwise.
            int textureY = this.f_93623_ ? 12 : 0;
            graphics.m_280218_(SELECTOR_BAR, this.m_252754_(), this.m_252907_(), uOffset, textureY, 18, 11);
        }
    }
}
