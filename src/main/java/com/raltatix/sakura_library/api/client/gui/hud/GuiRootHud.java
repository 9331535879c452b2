/*
 * Draws a tree of GUI elements flat onto the face of a block that a ray trace hit, as if that face
 * were a small screen. The first draw overload turns the hit result into a block origin relative
 * to the projection point and a hit point relative to the block, then hands off to the second. The
 * second overload chooses a per-face transform and works out the face size and a pseudo mouse
 * position, both in units of 64 per block. It then runs focus handling and draws the children
 * inside a transform that it opens at the start and closes at the end.
 */
package com.raltatix.sakura_library.api.client.gui.hud;

import com.mojang.math.Axis;
import com.raltatix.sakura_library.api.client.gui.GuiElement;
import com.raltatix.sakura_library.api.client.gui.animation.KeyframeAnimation;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GuiRootHud extends GuiElement {
    public GuiRootHud() {
        super(0, 0, 0, 0);
    }
    /**
     * Offsets are taken per axis: block coordinate minus proj gives the drawing origin, and hit
     * vector minus block coordinate gives a hit point inside the block, usually 0 to 1 on each
     * axis.
     */
    public void draw(GuiGraphics graphics, Vec3 proj, BlockHitResult rayTrace, VoxelShape shape) {
        BlockPos blockPos = rayTrace.m_82425_();
        Vec3 hitVec = rayTrace.m_82450_();

        draw(graphics,
                blockPos.m_123341_() - proj.f_82479_,
                blockPos.m_123342_() - proj.f_82480_,
                blockPos.m_123343_() - proj.f_82481_,
                hitVec.f_82479_ - blockPos.m_123341_(),
                hitVec.f_82480_ - blockPos.m_123342_(),
                hitVec.f_82481_ - blockPos.m_123343_(),
                rayTrace.m_82434_(),
                shape.m_83215_()
        );
    }
    /**
     * Also callable directly with precomputed values; x, y, z and the hit coordinates must use the
     * same relative frames that the overload above produces.
     */
    public void draw(GuiGraphics graphics, double x, double y, double z, double hitX, double hitY, double hitZ, Direction facing, AABB boundingBox) {
        // Finished animations are dropped first so that preDraw only runs on animations that are
        // still active.
        activeAnimations.removeIf(keyframeAnimation -> !keyframeAnimation.isActive());
        activeAnimations.forEach(KeyframeAnimation::preDraw);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(x, y, z);

        // These values stay 0 and width and height keep their previous values if no case matches.
        int mouseX = 0;
        int mouseY = 0;
        // 64 GUI units per block unit; a full 1×1 face becomes 64×64.
        float size = 64;
        // Push the drawing plane slightly off the block face to avoid z-fighting
        Vec3 faceOffset = Vec3.m_82528_(facing.m_122436_()).m_82490_(0.002F);
        graphics.m_280168_().m_85837_(faceOffset.m_7096_(), faceOffset.m_7098_(), faceOffset.m_7094_());

        switch (facing) {
            case NORTH:
                // The mouse position is the hit point's distance from one edge of the bounding
                // box, scaled. With x bounds 0 and 1 and hitX 0.25, NORTH gives (1 - 0.25) * 64 =
                // 48 and SOUTH gives (0.25 - 0) * 64 = 16. The edge is chosen so the value matches
                // the face's rotated orientation.
                mouseX = (int) ((boundingBox.f_82291_ - hitX) * size);
                mouseY = (int) ((boundingBox.f_82292_ - hitY) * size);

                // Width and height are the two box extents that span this face, so a half-height
                // slab face is 64×32.
                width = (int) ((boundingBox.f_82291_ - boundingBox.f_82288_) * size);
                height = (int) ((boundingBox.f_82292_ - boundingBox.f_82289_) * size);

                graphics.m_280168_().m_85837_(boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82290_);
                // NORTH, EAST and WEST first translate to a box corner, then rotate about
                // Axis.f_252436_ by 180, 90 or -90 degrees so the face's own left-to-right runs
                // along the GUI x axis.
                graphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(180));
                break;
            case SOUTH:
                mouseX = (int) ((hitX - boundingBox.f_82288_) * size);
                mouseY = (int) ((boundingBox.f_82292_ - hitY) * size);

                width = (int) ((boundingBox.f_82291_ - boundingBox.f_82288_) * size);
                height = (int) ((boundingBox.f_82292_ - boundingBox.f_82289_) * size);

                graphics.m_280168_().m_85837_(boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82293_);
                break;
            case EAST:
                mouseX = (int) ((boundingBox.f_82293_ - hitZ) * size);
                mouseY = (int) ((boundingBox.f_82292_ - hitY) * size);

                width = (int) ((boundingBox.f_82293_ - boundingBox.f_82290_) * size);
                height = (int) ((boundingBox.f_82292_ - boundingBox.f_82289_) * size);

                graphics.m_280168_().m_85837_(boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_);
                graphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(90));
                break;
            case WEST:
                mouseX = (int) ((hitZ - boundingBox.f_82290_) * size);
                mouseY = (int) ((boundingBox.f_82292_ - hitY) * size);

                width = (int) ((boundingBox.f_82293_ - boundingBox.f_82290_) * size);
                height = (int) ((boundingBox.f_82292_ - boundingBox.f_82289_) * size);

                graphics.m_280168_().m_85837_(boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82290_);
                graphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(-90));
                break;
            case UP:
                mouseX = (int) ((boundingBox.f_82291_ - hitX) * size);
                mouseY = (int) ((boundingBox.f_82293_ - hitZ) * size);

                width = (int) ((boundingBox.f_82291_ - boundingBox.f_82288_) * size);
                height = (int) ((boundingBox.f_82293_ - boundingBox.f_82290_) * size);

                graphics.m_280168_().m_85837_(boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_);
                graphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(90));
                // The UP face mirrors X after its rotation; without this its content would appear
                // reversed relative to mouseX.
                graphics.m_280168_().m_85841_(-1f, 1f, 1f);
                break;
            case DOWN:
                mouseX = (int) ((hitX - boundingBox.f_82288_) * size);
                mouseY = (int) ((boundingBox.f_82293_ - hitZ) * size);

                width = (int) ((boundingBox.f_82291_ - boundingBox.f_82288_) * size);
                height = (int) ((boundingBox.f_82293_ - boundingBox.f_82290_) * size);

                graphics.m_280168_().m_85837_(boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82293_);
                graphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(90));
                break;
            default:
                break;
        }
        // The factors of 1/64 undo the 64-per-block scale used above. The negated Y makes GUI y
        // grow downward from the box's upper edge, the same direction mouseY is measured.
        graphics.m_280168_().m_85841_(1f / size, -1f / size, 1f / size);
        // A small additional depth offset, on top of the face offset, after scaling.
        graphics.m_280168_().m_85837_(0, 0, 0.02);
        // Focus is updated before drawing so the children see the current pseudo mouse position;
        // the root sits at 0,0 in face-local units.
        updateFocusState(0, 0, mouseX, mouseY);
        drawChildren(graphics, 0, 0, width, height, mouseX, mouseY, 1);

        // Closes the transform opened at the top of this method, so the caller's stack is left as
        // it was found.
        graphics.m_280168_().m_85849_();
    }
}
