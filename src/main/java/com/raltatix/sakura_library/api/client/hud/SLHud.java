/*
 * Lays out and draws registered HUD slots. bootstrap() loads the saved placements, copies the
 * registry entries into SLOTS and hooks renderAll and renderOverScreen into the HudRendering
 * events. On each frame, renderLayout sorts visible slots into per-anchor stacks or custom
 * anchor-plus-offset positions. It records every drawn rectangle in RENDERED, which hit testing
 * and tooltips later read. Edit mode works on a separate EDIT_BOXES snapshot: beginEditing fills
 * it, beginDrag/dragTo/endDrag move boxes, renderEditing draws them, and endEditing saves only the
 * boxes that were moved.
 */
package com.raltatix.sakura_library.api.client.hud;

import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.event.java.events.HudRendering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import org.jetbrains.annotations.NotNull;

/**
 * HUD 布局与渲染核心：槽位 {@link HudSlot} 走注册表注册，按锚点分桶、按优先级自动摆放、受每槽
 * {@link HudSlot#getScreenPolicy() 容器策略} 限制，并通过 {@link HudRendering} 事件渲染。
 */
public final class SLHud {

    // 注册表。在 sakura_library 命名空间下。
    public static final ResourceKey<Registry<HudSlot>> KEY = ResourceKey.m_135788_(
            ResourceLocation.fromNamespaceAndPath("sakura_library", "hud")
    );

    /**
     * Registry entries keyed by id, kept in registry iteration order; that order decides draw
     * order within a pass and so which slot is on top.
     */
    private static final Map<ResourceLocation, HudSlot> SLOTS = new LinkedHashMap<>();

    /**
     * While true, the normal HUD passes draw nothing and renderEditing takes over.
     */
    private static boolean editing;

    /**
     * Per-anchor scratch lists, refilled on every renderLayout call; bootstrap creates a list for
     * each anchor, so GROUPS.get never returns null afterwards.
     */
    private static final EnumMap<HudAnchor, List<HudSlot>> GROUPS = new EnumMap<>(HudAnchor.class);

    public static void bootstrap() {
        // Guards against registering the render listeners twice, which would draw each slot twice
        // per frame.
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        for (HudAnchor anchor : HudAnchor.values()) {
            GROUPS.put(anchor, new ArrayList<>(4));
        }
        // Saved placements must be in place before the first frame, or saved slots would briefly
        // draw at their default anchor.
        PLACEMENTS.putAll(HudLayout.load());

        // Only entries present at this moment are bound; SLOTS is not refreshed after bootstrap.
        bindRegistry();

        // In-world and non-container screens go through renderAll; container screens go through
        // the post-screen hook.
        HudRendering.RENDERING.register(SLHud::renderAll);
        HudRendering.POST_RENDERING.register(SLHud::renderOverScreen);
    }

    /** 供模组侧建 {@code DeferredRegister<HudSlot>}。 */
    @NotNull
    public static DeferredRegister<HudSlot> createDeferredRegister(@NotNull String modid) {
        return DeferredRegister.create(KEY, modid);
    }

    @Nullable
    public static IForgeRegistry<HudSlot> registry() {
        return RegistryManager.ACTIVE.getRegistry(KEY);
    }

    private static void bindRegistry() {
        IForgeRegistry<HudSlot> registry = registry();
        if (registry == null) {
            // With no registry, SLOTS stays empty, and both render passes return at once.
            SakuraLibrary.LOGGER.error("HUD registry {} is missing, no slots will render", KEY.m_135782_());
            return;
        }
        for (var entry : registry.getEntries()) {
            ResourceLocation id = entry.getKey().m_135782_();
            // Stores whatever bindId returns, after giving the slot its registry id so that
            // getId() matches the SLOTS key.
            SLOTS.put(id, entry.getValue().bindId(id));
        }
    }

    private SLHud() {
    }

    private static final Map<ResourceLocation, HudPlacement> PLACEMENTS = new LinkedHashMap<>();
    /**
     * Ascending order, so lower priority values stack first: at the top for TOP and MIDDLE
     * anchors, and furthest from the edge for BOTTOM.
     */
    private static final Comparator<HudSlot> BY_PRIORITY = Comparator.comparingInt(HudSlot::getPriority);
    /**
     * Scratch list of visible slots that have a saved placement; these are drawn after all anchor
     * groups, so they sit on top.
     */
    private static final List<HudSlot> CUSTOM = new ArrayList<>();
    /**
     * Rectangles from the most recent pass, in draw order; later entries were drawn over earlier
     * ones.
     */
    private static final List<Rendered> RENDERED = new ArrayList<>();
    /**
     * Gap in GUI units between the screen edge and any slot that is anchored to a side.
     */
    private static int padding = 6;

    private static boolean bootstrapped;

    /** 编辑模式下，编辑中槽位当前所在屏幕矩形：id -> {x, y, w, h}。 */
    private static final Map<ResourceLocation, int[]> EDIT_BOXES = new LinkedHashMap<>();

    /** 编辑模式中本次会话被拖拽移动过的槽位 id。未触碰的槽位不写入存档——保留原布局。 */
    private static final Set<ResourceLocation> EDIT_TOUCHED = new LinkedHashSet<>();

    /** 当前正被拖拽的槽位。编辑模式中未拖拽时为 null。 */
    @Nullable
    private static HudSlot dragged;
    /**
     * Separate from dragged == null so that dragTo can bail out cheaply; endDrag and
     * refreshEditing reset both together.
     */
    private static boolean dragging;
    private static int grabOffsetX;
    private static int grabOffsetY;

    /** 上次渲染的 HUD 条目及其矩形，供命中测试与 tooltip 使用。*/
    private record Rendered(HudSlot slot, HudElement element, int x, int y, int width, int height) {

        /**
         * Half-open bounds: a box at x=10 with width 20 covers 10..29, so two boxes that only
         * touch never both match.
         */
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }

    public static void setPadding(int padding) {
        // Negative values become 0, so slots are never pushed off-screen by a negative margin.
        SLHud.padding = Math.max(0, padding);
    }

    /** HUD tooltip 渲染策略。 */
    public enum TooltipPolicy {
        /** 仅世界场景（无打开 GUI）时渲染 tooltip。 */
        IN_WORLD,

        /** 仅打开界面时渲染 tooltip。 */
        IN_SCREEN
    }

    private static TooltipPolicy tooltipPolicy = TooltipPolicy.IN_SCREEN;

    /** 当前 tooltip 策略（默认打开界面时显示）。 */
    public static TooltipPolicy getTooltipPolicy() {
        return tooltipPolicy;
    }

    /** 设置 tooltip 策略。 */
    public static void setTooltipPolicy(@NotNull TooltipPolicy policy) {
        SLHud.tooltipPolicy = policy;
    }

    /** 该槽按自身 {@link HudSlot#getScreenPolicy()} 在当前屏幕下是否应渲染。*/
    private static boolean shouldRender(HudSlot slot, Minecraft mc) {
        // No screen open means in-world, and every policy renders there.
        Screen screen = mc.f_91080_;
        if (screen == null) {
            return true;
        }
        // For example, a CONTAINER slot shows under an inventory screen but is hidden under a
        // plain menu screen.
        return switch (slot.getScreenPolicy()) {
            case WORLD_ONLY -> false;
            case CONTAINER -> screen instanceof AbstractContainerScreen<?>;
            case ALWAYS -> true;
        };
    }

    public static int getPadding() {
        return padding;
    }

    @Nullable
    public static HudSlot get(@Nullable ResourceLocation id) {
        return id == null ? null : SLOTS.get(id);
    }

    /** 当前注册的全部 HUD 槽位。*/
    public static Collection<HudSlot> slots() {
        // Returns an unmodifiable snapshot, so callers cannot change SLOTS through it.
        return List.copyOf(SLOTS.values());
    }

    /**
     * 最近一帧渲染中，鼠标位置下最靠前的 HUD 槽位（无则 null）。
     *
     * @param mouseX 屏幕 GUI 尺度鼠标 X（与渲染同一坐标系）。
     * @param mouseY 屏幕 GUI 尺度鼠标 Y。
     */
    @Nullable
    public static HudSlot hitTest(int mouseX, int mouseY) {
        // Walks backwards so the slot drawn last, the one visually on top, wins where rectangles
        // overlap.
        for (int i = RENDERED.size() - 1; i >= 0; i--) {
            Rendered rendered = RENDERED.get(i);
            if (rendered.contains(mouseX, mouseY)) {
                return rendered.slot();
            }
        }
        return null;
    }

    /**
     * 指针是否悬在任一 HUD 槽位上（基于上次渲染的矩形）。
     *
     * @param mc 游戏实例。
     */
    public static boolean isHovering(@NotNull Minecraft mc) {
        // Converts raw window coordinates to GUI scale first, because RENDERED holds GUI-scale
        // rectangles.
        int[] mouse = guiMouse(mc);
        return hitTest(mouse[0], mouse[1]) != null;
    }

    /** 槽位自定义放置位置；走默认锚点分组摆放时返回 null。 */
    @Nullable
    public static HudPlacement getPlacement(@Nullable ResourceLocation id) {
        return id == null ? null : PLACEMENTS.get(id);
    }

    /** 写槽位自定义放置位置；传 null 清除自定义（恢复默认锚点位置）。 */
    public static void setPlacement(@NotNull ResourceLocation id, @Nullable HudPlacement placement) {
        if (placement == null) {
            PLACEMENTS.remove(id);
        } else {
            PLACEMENTS.put(id, placement);
        }
        // Writes the full map on every call, so each single change persists straight away.
        HudLayout.save(PLACEMENTS);
    }

    /** 将槽位恢复至默认位置及偏移量。*/
    public static void resetPlacement(@NotNull ResourceLocation id) {
        setPlacement(id, null);
    }

    /** 全部槽位恢复至默认位置与偏移量。 */
    public static void resetAllPlacements() {
        PLACEMENTS.clear();
        // The empty map is saved, which clears every custom position from storage as well.
        HudLayout.save(PLACEMENTS);
    }

    /** 当前是否处于内置 HUD 位置编辑模式。*/
    public static boolean isEditing() {
        return editing;
    }

    /** 进入编辑模式：按当前布局记录所有槽位的矩形，供拖拽。*/
    public static void beginEditing(@NotNull Minecraft mc) {
        if (editing) {
            return;
        }
        editing = true;
        // Snapshots the current layout once; later drags change only EDIT_BOXES, not PLACEMENTS.
        refreshEditing(mc);
    }

    /**
     * 按 {@code mc} 当前尺寸重算槽位矩形：可见槽位取实际布局位置（有自定义位置者按锚点 + 偏移，否则按
     * 锚点分组），其余槽位获得占位矩形供拖拽。会清除拖拽状态与本次会话的移动记录。*/
    public static void refreshEditing(@NotNull Minecraft mc) {
        EDIT_BOXES.clear();
        EDIT_TOUCHED.clear();
        dragged = null;
        dragging = false;
        // Cleared so that only this layout pass, and not the last frame, feeds the boxes.
        RENDERED.clear();
        // ignoreScreen is true, so slots hidden by their screen policy still get real boxes; slots
        // that report invisible still get none.
        renderLayout(mc, null, true, 0, 0, 0f); // no graphics: rectangles are only recorded
        for (Rendered rendered : RENDERED) {
            EDIT_BOXES.put(rendered.slot().getId(),
                    new int[]{rendered.x(), rendered.y(), rendered.width(), rendered.height()});
        }
        for (HudSlot slot : SLOTS.values()) {
            // Only slots without a box get one; invisible slots all start stacked at (padding,
            // padding).
            EDIT_BOXES.computeIfAbsent(slot.getId(), id -> placeholderBox(slot));
        }
    }

    // 占位矩形保留最小尺寸，透明或提示性槽位在编辑器中也能被拖拽。
    private static int[] placeholderBox(HudSlot slot) {
        // Minimum size 16x12, so even an element of zero size can still be grabbed.
        int width = Math.max(16, slot.element().getWidth());
        int height = Math.max(12, slot.element().getHeight());
        return new int[]{padding, padding, width, height};
    }

    /**
     * 退出编辑模式：仅本会话被拖过的槽位存其锚点分组与相对偏移，恢复常态摆放。
     * 未触碰的槽位保留原布局。*/
    public static void endEditing(@NotNull Minecraft mc) {
        if (!editing) {
            return;
        }
        applyDraggedPlacements(mc);
        editing = false;
        dragged = null;
        dragging = false;
        EDIT_BOXES.clear();
        EDIT_TOUCHED.clear();
    }

    /** 将会话内被拖拽过的槽位持久化为自定义布局，未触碰的槽位保留原布局。 */
    private static void applyDraggedPlacements(Minecraft mc) {
        // Entering and leaving edit mode without dragging leaves the saved layout file untouched.
        if (EDIT_TOUCHED.isEmpty()) {
            return; // nothing moved, don't write layout files
        }
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        for (ResourceLocation id : EDIT_TOUCHED) {
            int[] box = EDIT_BOXES.get(id);
            if (box == null) {
                continue;
            }
            // Uses the box centre, so a box that is mostly over a zone line counts toward the zone
            // its middle lies in.
            int centerX = box[0] + box[2] / 2;
            int centerY = box[1] + box[3] / 2;
            // Example on a 320x240 screen: box {250,10,40,12} has centre (270,16), which is column
            // 2 and row 0, so TOP_RIGHT.
            HudAnchor anchor = nearestAnchor(centerX, centerY, screenWidth, screenHeight);
            // The base uses the element's own size, as rendering a custom placement does, so a
            // placeholder box larger than its element is saved where it was dropped.
            HudElement element = SLOTS.get(id).element();
            int[] base = anchorBase(anchor, screenWidth, screenHeight, element.getWidth(), element.getHeight());
            // Continuing the example for a 40x12 element: base (320-6-40, 6) = (274,6), giving
            // offset (-24,4); rendering later gives 274-24=250 and 6+4=10, the same spot.
            PLACEMENTS.put(id, new HudPlacement(anchor, box[0] - base[0], box[1] - base[1]));
        }
        HudLayout.save(PLACEMENTS);
    }

    /** 当前是否有槽位正在拖拽。 */
    public static boolean isDragging() {
        return dragging;
    }

    /** 当前正被拖拽的槽位；未拖拽时为 null。 */
    @Nullable
    public static HudSlot getDragged() {
        return dragged;
    }

    /**
     * 编辑模式中，在 {@code (mouseX,mouseY)} 处命中最后绘制的编辑矩形并开始拖拽，记录抓取点偏移。*/
    public static boolean beginDrag(int mouseX, int mouseY) {
        if (!editing) {
            return false;
        }
        List<Map.Entry<ResourceLocation, int[]>> boxes = new ArrayList<>(EDIT_BOXES.entrySet());
        // EDIT_BOXES keeps the same insertion order that renderEditing draws in, so reverse order
        // checks the topmost box first.
        for (int i = boxes.size() - 1; i >= 0; i--) { // topmost drawn box first
            var entry = boxes.get(i);
            int[] box = entry.getValue();
            if (mouseX >= box[0] && mouseX < box[0] + box[2]
                    && mouseY >= box[1] && mouseY < box[1] + box[3]) {
                HudSlot slot = SLOTS.get(entry.getKey());
                if (slot != null) {
                    dragged = slot;
                    dragging = true;
                    // Keeps the point where the box was grabbed: a click at (260,15) on a box at
                    // (250,10) stores (10,5), so the box does not jump under the cursor.
                    grabOffsetX = mouseX - box[0];
                    grabOffsetY = mouseY - box[1];
                    return true;
                }
            }
        }
        return false;
    }

    /** 拖拽过程中将被拖槽跟随至 {@code (mouseX,mouseY)} 并夹至屏幕内。*/
    public static void dragTo(@NotNull Minecraft mc, int mouseX, int mouseY) {
        if (!dragging || dragged == null) {
            return;
        }
        int[] box = EDIT_BOXES.get(dragged.getId());
        if (box == null) {
            return;
        }
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        // Clamped to [0, screenWidth - width]; Math.max keeps the upper bound from going negative
        // when the box is wider than the screen.
        box[0] = Mth.m_14045_(mouseX - grabOffsetX, 0, Math.max(0, screenWidth - box[2]));
        box[1] = Mth.m_14045_(mouseY - grabOffsetY, 0, Math.max(0, screenHeight - box[3]));
        // Marked only when a drag actually moves the box; a click with no motion does not mark it
        // as touched.
        EDIT_TOUCHED.add(dragged.getId());
    }

    /** 松开鼠标。移动已记入会话，等到退出编辑模式时一并持久化。 */
    public static void endDrag() {
        dragging = false;
        dragged = null;
    }

    /** 当前正编辑槽位的屏幕矩形 id -> {x,y,w,h}。*/
    public static Map<ResourceLocation, int[]> editBoxes() {
        // Returns the live map, so callers' changes to the arrays change what is drawn and saved.
        return EDIT_BOXES;
    }

    private static void renderAll(Minecraft mc, GuiGraphics gg, float partialTick) {
        RENDERED.clear();
        // Cleared before the early returns, so hit tests never see rectangles from a frame that
        // drew nothing.
        if (SLOTS.isEmpty() || mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        if (editing) {
            return; // editing draws through renderEditing instead
        }
        // Skipped here so slots are not drawn twice when a container is open; the post-screen hook
        // also places them above the container GUI.
        if (mc.f_91080_ instanceof AbstractContainerScreen<?>) {
            return; // container screens are handled by renderOverScreen
        }
        int[] mouse = guiMouse(mc);
        renderLayout(mc, gg, false, mouse[0], mouse[1], partialTick);
        if (tooltipAllowed(mc)) {
            renderTooltips(gg, mc.f_91062_, mouse[0], mouse[1]);
        }
    }

    /** 容器界面上的 HUD 叠加绘制。 */
    private static void renderOverScreen(Minecraft mc, Screen screen, GuiGraphics graphics,
                                         int mouseX, int mouseY, float partialTick) {
        // Bails out before clearing RENDERED; while a non-container screen is open, the rectangles
        // from renderAll stay valid.
        if (!(screen instanceof AbstractContainerScreen<?>) || SLOTS.isEmpty()
                || mc.f_91074_ == null || mc.f_91066_.f_92062_ || editing) {
            return;
        }
        RENDERED.clear();
        renderLayout(mc, graphics, false, mouseX, mouseY, partialTick);
        if (tooltipAllowed(mc)) {
            renderTooltips(graphics, mc.f_91062_, mouseX, mouseY);
        }
    }

    /** 当前屏幕是否允许绘制 HUD tooltip。 */
    private static boolean tooltipAllowed(Minecraft mc) {
        // With the default IN_SCREEN and no screen open, no tooltip is shown in-world.
        return tooltipPolicy == TooltipPolicy.IN_SCREEN ? mc.f_91080_ != null : mc.f_91080_ == null;
    }

    /**
     * 锚点分组摆放+可选绘制。可见性 {@link #shouldRender(HudSlot, Minecraft)} {@link HudSlot#isVisible(Minecraft)}
     * 过滤，绘制至 {@code gg} 或只记录矩形（无上下文的编辑模式）。可见布局用的是实际槽矩形。*/
    private static void renderLayout(Minecraft mc, @Nullable GuiGraphics gg, boolean ignoreScreen, int mouseX, int mouseY, float partialTick) {
        // Groups are rebuilt from scratch on every pass, because visibility and placements can
        // change between frames.
        for (List<HudSlot> group : GROUPS.values()) {
            group.clear();
        }
        // A saved placement takes the slot out of its anchor stack, so the slots that remain close
        // up the gap.
        CUSTOM.clear();
        for (HudSlot slot : SLOTS.values()) {
            if ((ignoreScreen || shouldRender(slot, mc)) && slot.isVisible(mc)) {
                HudPlacement placement = PLACEMENTS.get(slot.getId());
                if (placement != null) {
                    CUSTOM.add(slot);
                } else {
                    // The slot's own anchor is used only when no placement is saved.
                    GROUPS.get(slot.getAnchor()).add(slot);
                }
            }
        }
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        for (Map.Entry<HudAnchor, List<HudSlot>> entry : GROUPS.entrySet()) {
            renderGroup(entry.getKey(), entry.getValue(), gg, screenWidth, screenHeight, mouseX, mouseY, partialTick);
        }
        for (HudSlot slot : CUSTOM) {
            // Looked up again in case a placement was removed between sorting and drawing.
            HudPlacement placement = PLACEMENTS.get(slot.getId());
            if (placement == null) {
                continue;
            }
            HudElement element = slot.element();
            int width = element.getWidth();
            int height = element.getHeight();
            int[] base = anchorBase(placement.anchor(), screenWidth, screenHeight, width, height);
            // Clamped after adding the offset, so a saved layout from a larger screen is pulled
            // back inside a smaller one.
            int x = Mth.m_14045_(base[0] + placement.offsetX(), 0, Math.max(0, screenWidth - width));
            int y = Mth.m_14045_(base[1] + placement.offsetY(), 0, Math.max(0, screenHeight - height));
            draw(slot, element, gg, x, y, width, height, mouseX, mouseY, partialTick);
        }
    }

    /** 按优先级纵向堆叠一组 HUD 槽位，并加各自偏移量绘制。*/
    private static void renderGroup(HudAnchor anchor, List<HudSlot> slots, @Nullable GuiGraphics gg,
                                    int screenWidth, int screenHeight, int mouseX, int mouseY, float partialTick) {
        if (slots.isEmpty()) {
            return;
        }
        // Sorts the scratch list in place; SLOTS order is left unchanged.
        slots.sort(BY_PRIORITY);
        // Stack height counts each gap except the last slot's. Heights 10 and 20 with a first gap
        // of 2 give 32; at BOTTOM on a 240-high screen, y starts at 240-6-32=202.
        int total = 0;
        for (int i = 0; i < slots.size(); i++) {
            total += slots.get(i).element().getHeight();
            if (i < slots.size() - 1) {
                total += slots.get(i).getGap();
            }
        }
        // MIDDLE uses integer division, so an odd leftover pixel goes below the stack.
        int y = switch (anchor.getVertical()) {
            case TOP -> padding;
            case MIDDLE -> (screenHeight - total) / 2;
            case BOTTOM -> screenHeight - padding - total;
        };
        for (HudSlot slot : slots) {
            HudElement element = slot.element();
            int width = element.getWidth();
            int height = element.getHeight();
            int x = switch (anchor.getHorizontal()) {
                case LEFT -> padding;
                case CENTER -> (screenWidth - width) / 2;
                case RIGHT -> screenWidth - padding - width;
            };
            // Per-slot offsets move only the drawn position; the next slot's y ignores them, so
            // offsets never push the other slots along.
            x += slot.getOffsetX();
            int drawY = y + slot.getOffsetY();
            draw(slot, element, gg, x, drawY, width, height, mouseX, mouseY, partialTick);
            // Continuing the example: the second slot starts at 202+10+2=214 and ends at 234,
            // which is padding above the bottom edge.
            y += height + slot.getGap();
        }
    }

    // 游戏与编辑绘制共用：若 gg≠null ，渲染槽位；恒记实测矩形（编辑模式拖拽与命中测试据其判定）。
    private static void draw(HudSlot slot, HudElement element, @Nullable GuiGraphics gg,
                             int x, int y, int width, int height, int mouseX, int mouseY, float partialTick) {
        if (gg != null) {
            element.render(gg, x, y, mouseX, mouseY, partialTick);
        }
        // Records the element's reported size, not the visible pixels, so hit testing uses the
        // declared box.
        RENDERED.add(new Rendered(slot, element, x, y, width, height));
    }

    /**
     * 编辑模式绘制：在每个编辑矩形处渲染槽位、记录矩形供命中测试，并绘制边框；
     * 正被拖拽的槽位边框高亮。*/
    public static void renderEditing(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        if (!editing) {
            return;
        }
        RENDERED.clear();
        // Boxes whose id has no slot are skipped, so they are neither drawn nor hit-tested.
        for (var entry : EDIT_BOXES.entrySet()) {
            HudSlot slot = SLOTS.get(entry.getKey());
            if (slot == null) {
                continue;
            }
            int[] box = entry.getValue();
            HudElement element = slot.element();
            element.render(gg, box[0], box[1], mouseX, mouseY, partialTick);
            RENDERED.add(new Rendered(slot, element, box[0], box[1], box[2], box[3]));
            // Compares ids rather than references, so the highlight follows the box whose id
            // matches the dragged slot.
            boolean active = dragged != null && dragged.getId().equals(entry.getKey());
            drawEditFrame(gg, box[0], box[1], box[2], box[3], active);
        }
    }

    /** 编辑模式下槽位的半透明底色与虚线边框。*/
    private static void drawEditFrame(GuiGraphics gg, int x, int y, int width, int height, boolean active) {
        final int solid = active ? 0xFFFFC857 : 0xFF66E0FF;
        final int fill = active ? 0x33FFC857 : 0x2200E5FF;
        // The fill reaches 2 units past each side, so the frame surrounds the slot instead of
        // covering its edge pixels.
        gg.m_280509_(x - 2, y - 2, x + width + 2, y + height + 2, fill);
        // Dashes are 2 units long and start every 4 units; Math.min cuts the last dash off at the
        // frame's corner.
        for (int i = x - 2; i < x + width + 2; i += 4) {
            int end = Math.min(i + 2, x + width + 2);
            gg.m_280509_(i, y - 2, end, y - 1, solid);
            gg.m_280509_(i, y + height + 1, end, y + height + 2, solid);
        }
        for (int j = y - 2; j < y + height + 2; j += 4) {
            int end = Math.min(j + 2, y + height + 2);
            gg.m_280509_(x - 2, j, x - 1, end, solid);
            gg.m_280509_(x + width + 1, j, x + width + 2, end, solid);
        }
    }

    /** 从最上层起，绘制第一个 tooltip 非空的命中槽位的 tooltip。*/
    private static void renderTooltips(GuiGraphics gg, Font font, int mouseX, int mouseY) {
        // Only the topmost hit whose tooltip has lines is drawn; a covering slot with an empty
        // tooltip passes the tooltip to the slot below it.
        for (int i = RENDERED.size() - 1; i >= 0; i--) {
            Rendered rendered = RENDERED.get(i);
            if (rendered.contains(mouseX, mouseY)) {
                List<Component> lines = rendered.element().getTooltip(mouseX, mouseY);
                if (!lines.isEmpty()) {
                    gg.m_280666_(font, lines, mouseX, mouseY);
                    return;
                }
            }
        }
    }

    /** 将鼠标位置换算为屏幕 GUI 尺度坐标。*/
    private static int[] guiMouse(Minecraft mc) {
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        // Scales window pixels by GUI width over window width, e.g. 640 on a 1280-wide window with
        // a GUI width of 320 gives 160; Math.max avoids dividing by zero on a zero-sized window.
        double mouseX = mc.f_91067_.m_91589_() * width / Math.max(1, mc.m_91268_().m_85443_());
        double mouseY = mc.f_91067_.m_91594_() * height / Math.max(1, mc.m_91268_().m_85444_());
        return new int[]{(int) mouseX, (int) mouseY};
    }

    /** 给定 (w,h) 矩形落锚所对应 {@code (x,y)} 基点，计算之。*/
    public static int[] anchorBase(HudAnchor anchor, int screenWidth, int screenHeight, int width, int height) {
        int x = switch (anchor.getHorizontal()) {
            case LEFT -> padding;
            case CENTER -> (screenWidth - width) / 2;
            case RIGHT -> screenWidth - padding - width;
        };
        int y = switch (anchor.getVertical()) {
            case TOP -> padding;
            case MIDDLE -> (screenHeight - height) / 2;
            case BOTTOM -> screenHeight - padding - height;
        };
        return new int[]{x, y};
    }

    /** 屏幕按三列三行分为九区，返回矩形中心所在区之锚点（供拖拽落定时分组）。 */
    public static HudAnchor nearestAnchor(int centerX, int centerY, int screenWidth, int screenHeight) {
        // Thresholds use integer division: at width 320, the columns split at 106 and 213, so
        // x=106 already falls in the middle column.
        int column = centerX < screenWidth / 3 ? 0 : (centerX < screenWidth * 2 / 3 ? 1 : 2);
        int row = centerY < screenHeight / 3 ? 0 : (centerY < screenHeight * 2 / 3 ? 1 : 2);
        // The default branch covers row 2, which is the only value left after rows 0 and 1.
        return switch (row) {
            case 0 -> column == 0 ? HudAnchor.TOP_LEFT : (column == 1 ? HudAnchor.TOP_CENTER : HudAnchor.TOP_RIGHT);
            case 1 -> column == 0 ? HudAnchor.MIDDLE_LEFT : (column == 1 ? HudAnchor.MIDDLE_CENTER : HudAnchor.MIDDLE_RIGHT);
            default -> column == 0 ? HudAnchor.BOTTOM_LEFT : (column == 1 ? HudAnchor.BOTTOM_CENTER : HudAnchor.BOTTOM_RIGHT);
        };
    }
}
