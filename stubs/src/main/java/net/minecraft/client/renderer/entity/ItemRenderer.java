// Stand-in for the game's net.minecraft.client.renderer.entity.ItemRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renders items through their models' passes and render types: every item has one model without quads, so nothing is drawn. */
public class ItemRenderer {
    private static final BakedModel EMPTY = new BakedModel() {
        @Override public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) { return List.of(RenderType.m_110472_()); }
    };

    public BakedModel getModel(ItemStack stack) { return EMPTY; }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.m_41619_()) return;
        poseStack.m_85836_();
        model = model.applyTransform(context, poseStack, leftHand);
        for (BakedModel pass : model.getRenderPasses(stack, true)) {
            for (RenderType type : pass.getRenderTypes(stack, true)) renderModelLists(pass, stack, light, overlay, poseStack, buffers.m_6299_(type));
        }
        poseStack.m_85849_();
    }

    /** Draws the model's quads: the stand-in's model has none. */
    public void renderModelLists(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack, VertexConsumer consumer) {}
}
