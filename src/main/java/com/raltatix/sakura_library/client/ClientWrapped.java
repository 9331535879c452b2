/*
 * Collects client-side hooks: a cached registry view; handlers that create, configure and remove
 * named post-processing screen effects and tell the server; command suggestions built from those
 * effects' passes and uniforms; simulated key input; lightning particles; tooltip decoration; a
 * star-quad buffer; and an entity render transform. The screen-effect handlers and suggesters
 * share the map from INSTANCE.getCommandScreenEffects(), keyed by DynamicEffectData and looked up
 * with keys that carry only a name. Registry access comes from a volatile cached field that is
 * rebuilt on ClientUtils.CLIENT_TEST_POOL. Tooltip drawing reads the static tick fields to animate
 * a reveal, and baseTooltipExpansion decides where the tooltip splits into an upper and a lower
 * box.
 */
package com.raltatix.sakura_library.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.math.Axis;
import com.raltatix.sakura_library.api.client.shader.post.CustomScreenEffect;
import com.raltatix.sakura_library.api.client.shader.post.DynamicScreenEffect;
import com.raltatix.sakura_library.api.client.shader.post.PostEffectHandler;
import com.raltatix.sakura_library.api.event.render.ITooltipExpansion;
import com.raltatix.sakura_library.api.event.render.SLRenderTooltipEvent;
import com.raltatix.sakura_library.client.font.FontTextBuilder;
import com.raltatix.sakura_library.client.font.SLFont;
import com.raltatix.sakura_library.client.particles.LightningEffect;
import com.raltatix.sakura_library.client.particles.LightningParticleOptions;
import com.raltatix.sakura_library.client.renderer.RendererUtils;
import com.raltatix.sakura_library.client.renderer.SLGuiGraphics;
import com.raltatix.sakura_library.client.renderer.SLRenderType;
import com.raltatix.sakura_library.command.CommandsEvent;
import com.raltatix.sakura_library.command.ShaderCommand;
import com.raltatix.sakura_library.data.DynamicEffectData;
import com.raltatix.sakura_library.data.InputOperations;
import com.raltatix.sakura_library.eventhandler.ClientForgeEventHandler;
import com.raltatix.sakura_library.mixin.accessor.AccessorClientTextTooltip;
import com.raltatix.sakura_library.mixin.accessor.AccessorEffectInstance;
import com.raltatix.sakura_library.mixin.accessor.AccessorKeyMapping;
import com.raltatix.sakura_library.mixin.accessor.AccessorLivingEntityRenderer;
import com.raltatix.sakura_library.mixin.accessor.AccessorPostChain;
import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.c2s.shader.C2SDynamicEffectDataPacket;
import com.raltatix.sakura_library.util.math.MathUtils;
import com.raltatix.sakura_library.util.mc.client.ClientUtils;
import com.raltatix.sakura_library.util.render.ColorUtil;
import com.raltatix.sakura_library.util.time.TimeContext;

import it.unimi.dsi.fastutil.objects.ReferenceOpenHashSet;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.multiplayer.ClientRegistryLayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.joml.Vector2i;
import org.joml.Vector2ic;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static com.raltatix.sakura_library.api.client.shader.post.PostProcessingShaders.INSTANCE;

public class ClientWrapped {

    /**
     * Replaces the cached layered access directly. The next timed rebuild in registryAccess() can
     * overwrite it once 60,000 clock units have passed since the last refresh.
     */
    public static void serRegistryAccess(LayeredRegistryAccess<ClientRegistryLayer> access) {
        registryAccess = access;
    }

    /**
     * Clock value of the last scheduled rebuild, taken when the class is first loaded, so the
     * first timed rebuild waits a full 60,000 units.
     */
    private static long lastRegistryAccessGetTime = Util.m_137550_();

    /**
     * Volatile because the background rebuild writes it from another thread while render and
     * command code read it.
     */
    private static volatile LayeredRegistryAccess<ClientRegistryLayer> registryAccess = null;

    /**
     * While f_91073_ is non-null, its own registry access is returned and the cache is neither
     * built nor refreshed. Otherwise the cache is built synchronously on first use. After that, a
     * stale cache is returned at once while a replacement is built asynchronously, so callers can
     * see the old value for one more call. Example: last refresh at 10,000, now 75,000, so the
     * difference is 65,000 > 60,000 and a rebuild is scheduled.
     */
    public static RegistryAccess registryAccess() {
        if (Minecraft.m_91087_().f_91073_ != null) return Minecraft.m_91087_().f_91073_.m_9598_();
        if (registryAccess == null) registryAccess = createRegistryAccess();
        if (Util.m_137550_() - lastRegistryAccessGetTime > 60_000) {
            lastRegistryAccessGetTime = Util.m_137550_();
            CompletableFuture.runAsync(() -> registryAccess = createRegistryAccess(), ClientUtils.CLIENT_TEST_POOL);
        }
        return registryAccess.m_247579_();
    }

    /**
     * Builds a two-layer access with STATIC and REMOTE. Only the STATIC layer is filled, with a
     * frozen view made from BuiltInRegistries.f_257047_, so nothing from a server is included.
     */
    public static LayeredRegistryAccess<ClientRegistryLayer> createRegistryAccess() {
        RegistryAccess.Frozen frozen = RegistryAccess.m_206165_(BuiltInRegistries.f_257047_);
        return new LayeredRegistryAccess<>(List.of(ClientRegistryLayer.STATIC, ClientRegistryLayer.REMOTE)).m_247705_(ClientRegistryLayer.STATIC, frozen);
    }

    /**
     * Setting the timestamp to -1 makes the difference now + 1. The rebuild is therefore scheduled
     * whenever the clock reads at least 60,000, and the call still returns the current cached
     * value, not the rebuilt one.
     */
    public static void reloadRegistryAccess() {
        lastRegistryAccessGetTime = -1;
        registryAccess();
    }

    /**
     * The lookup key carries only the name, so the entry is found only if DynamicEffectData
     * equality treats this probe as equal to the stored key. A matching entry that is not a
     * DynamicScreenEffect is silently left alone. An unknown name produces the invalid-name
     * message with the name as its argument.
     */
    public static void handleScreenEffectLife(String name, float life) {
        DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
        Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
        if(screenEffects.containsKey(toCompare)) {
            if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                screenEffect.setLife(life);
            }
        }else{
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237110_("commands.sakuralib.message.shader.invalid.name", name));
        }
    }

    /**
     * Same lookup as handleScreenEffectLife, but toggles whether the effect may be used rather
     * than changing its life.
     */
    public static void handleScreenEffectStatus(String name, boolean using) {
        DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
        Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
        if(screenEffects.containsKey(toCompare)) {
            if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                screenEffect.setCanUse(using);
            }
        }else{
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237110_("commands.sakuralib.message.shader.invalid.name", name));
        }
    }

    /**
     * Removes the effect through INSTANCE and then sends the server a packet flagged false
     * carrying the name-only probe, not the stored key. Nothing is sent when the entry is not a
     * DynamicScreenEffect.
     */
    public static void handleScreenEffectRemove(String name) {
        DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
        Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
        if(screenEffects.containsKey(toCompare)) {
            if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                INSTANCE.removeDynamicScreenEffect(screenEffect);
                PacketHandler.sendToServer(new C2SDynamicEffectDataPacket(false, toCompare));
            }
        }else {
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237110_("commands.sakuralib.message.shader.invalid.name", name));
        }
    }

    /**
     * A duplicate key does nothing and shows no message. The effect goes into the map before
     * INSTANCE.createDynamicEffectFromCommand runs. It therefore stays in the map even when that
     * call returns false, and the server is told about it only on true.
     */
    public static void handleScreenEffectCreate(DynamicEffectData createData) {
        Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
        if(!screenEffects.containsKey(createData)) {
            DynamicScreenEffect effect = new DynamicScreenEffect(createData.name(), createData.location(), createData.layer(), false);
            screenEffects.put(createData, effect);
            if (INSTANCE.createDynamicEffectFromCommand(effect)) {
                PacketHandler.sendToServer(new C2SDynamicEffectDataPacket(true, createData));
            }
        }
    }

    /**
     * Exactly one value goes to the scalar overload. Any other count, including zero, goes to the
     * array overload. Any Throwable from the update is shown in red chat text built from its
     * localized message and its stack trace is printed, so a bad pass or uniform name does not
     * abort the command.
     */
    public static void handleSEUniforms(String name, String passName, short ordinalOfPass, String uniformName, float... values) {
        DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
        Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
        if(screenEffects.containsKey(toCompare)) {
            if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                try {
                    if(values.length == 1) {
                        PostEffectHandler.updateUniform_post(screenEffect, passName, ordinalOfPass, uniformName, values[0]);
                    } else {
                        PostEffectHandler.updateUniform_post(screenEffect, passName, ordinalOfPass, uniformName, values);
                    }
                }catch (Throwable exception) {
                    Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237115_(exception.getLocalizedMessage()).m_130940_(ChatFormatting.RED));
                    exception.printStackTrace();
                }
            }
        }else {
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237110_("commands.sakuralib.message.shader.invalid.name", name));
        }
    }

    /**
     * Same as the pass-specific version, but calls the overloads that take no pass name or
     * ordinal.
     */
    public static void handleSEUniforms(String name, String uniformName, float... values) {
        DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
        Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
        if(screenEffects.containsKey(toCompare)) {
            if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                try {
                    if(values.length == 1) {
                        PostEffectHandler.updateUniform_post(screenEffect, uniformName, values[0]);
                    } else {
                        PostEffectHandler.updateUniform_post(screenEffect, uniformName, values);
                    }
                }catch (Throwable exception) {
                    Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237115_(exception.getLocalizedMessage()).m_130940_(ChatFormatting.RED));
                    exception.printStackTrace();
                }
            }
        }else {
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237110_("commands.sakuralib.message.shader.invalid.name", name));
        }
    }

    /**
     * Converts each received entry with asEffect and hands the whole list to INSTANCE in one call.
     * An empty list passes an empty list through.
     */
    public static void handleDynamicEffectRead(List<DynamicEffectData> data) {
        INSTANCE.createDynamicEffectFromCommand(data.stream().map(DynamicEffectData::asEffect).toList());
    }

    /**
     * Only names are kept, so keys that differ in other fields but share a name collapse into one
     * entry.
     */
    public static Set<String> keysOfCommandScreenEffects(){
        return INSTANCE.getCommandScreenEffects().keySet().stream().map(DynamicEffectData::name).collect(Collectors.toSet());
    }

    /**
     * Pass names are wrapped in double quotes so the suggestion is offered as a quoted argument.
     * Any failure, such as a missing argument or an effect with no current chain, is swallowed.
     * The builder is completed with whatever was added before the failure.
     */
    public static CompletableFuture<Suggestions> suggestCurrentPasses(CommandContext<?> context, SuggestionsBuilder builder) {
        try {
            String name = ShaderCommand.getEffectName(context);
            DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
            Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
            if(screenEffects.containsKey(toCompare)) {
                if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                    CommandsEvent.suggestFromExamples(((AccessorPostChain) screenEffect.current()).getPasses().stream().map(p -> "\"" + p.m_173046_() +"\"").toList(), builder);
                }
            }
        } catch (Throwable ignored) {}
        return builder.buildFuture();
    }

    /**
     * Matches the pass by exact name. The loop does not stop at the first match, so several passes
     * with the same name each contribute their uniforms. The hint text indexes
     * UNIFORM_TYPE_TO_NAME with min(type, 11), which keeps larger type values at index 11.
     */
    public static CompletableFuture<Suggestions> suggestSinglePassUniforms(CommandContext<?> context, SuggestionsBuilder builder){
        try {
            String name = ShaderCommand.getEffectName(context);
            String pass = ShaderCommand.getPassName(context);
            DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
            Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
            if(screenEffects.containsKey(toCompare)) {
                if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                    for (PostPass postPass : ((AccessorPostChain) screenEffect.current()).getPasses()) {
                        if(postPass.m_173046_().equals(pass)){
                            CommandsEvent.suggestFromExamples(((AccessorEffectInstance) postPass.m_110074_()).getUniformMap(), builder,
                                    uniform -> Component.m_237113_(ClientUtils.UNIFORM_TYPE_TO_NAME[Math.min(uniform.m_166759_(), 11)]).m_130940_(ChatFormatting.GREEN));
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
        return builder.buildFuture();
    }

    /**
     * Gathers the uniform names of every pass into one set before suggesting. ReferenceOpenHashSet
     * compares by identity, so equal names from different string objects are not merged.
     */
    public static CompletableFuture<Suggestions> suggestAllUniforms(CommandContext<?> context, SuggestionsBuilder builder) {
        try {
            String name = ShaderCommand.getEffectName(context);
            DynamicEffectData toCompare = new DynamicEffectData(name, null, null, false);
            Map<DynamicEffectData, CustomScreenEffect> screenEffects = INSTANCE.getCommandScreenEffects();
            if(screenEffects.containsKey(toCompare)) {
                if (screenEffects.get(toCompare) instanceof DynamicScreenEffect screenEffect) {
                    ReferenceOpenHashSet<String> tempUniforms = new ReferenceOpenHashSet<>();
                    for (PostPass postPass : ((AccessorPostChain) screenEffect.current()).getPasses()) {
                        tempUniforms.addAll(((AccessorEffectInstance) postPass.m_110074_()).getUniformMap().keySet());
                    }
                    CommandsEvent.suggestFromExamples(tempUniforms, builder);
                }
            }
        } catch (Throwable ignored) {}
        return builder.buildFuture();
    }

    /**
     * Acts only when FMLEnvironment.dist is CLIENT. On any other distribution the request is
     * dropped without notice.
     */
    public static void operateInputAction(InputOperations operations) {
        if(FMLEnvironment.dist == Dist.CLIENT) {
            ClientActionExecutor.submit(operations);
        }
    }

    /**
     * Work is queued through execute, so the key state changes on the thread that runs that
     * executor rather than on the caller's thread.
     */
    private static class ClientActionExecutor {
        public static void submit(InputOperations operations) {
            Minecraft.m_91087_().execute(() ->{
                Options options = Minecraft.m_91087_().f_91066_;
                // The six movement mappings are set with m_7249_(true), and nothing here sets them
                // back to false. Every other operation sets the mapping's click count to 1 through
                // the accessor, which stands for one press. HOTBAR_n uses index n - 1 of f_92056_.
                switch (operations) {
                    case MOVE_FORWARD -> options.f_92085_.m_7249_(true);
                    case MOVE_BACKWARD -> options.f_92087_.m_7249_(true);
                    case MOVE_LEFT -> options.f_92086_.m_7249_(true);
                    case MOVE_RIGHT -> options.f_92088_.m_7249_(true);
                    case JUMP -> options.f_92089_.m_7249_(true);
                    case SNEAK -> options.f_92090_.m_7249_(true);
                    case MOUSE_ATTACK -> ((AccessorKeyMapping)options.f_92096_).setClickCount(1);
                    case MOUSE_USE -> ((AccessorKeyMapping)options.f_92095_).setClickCount(1);
                    case MOUSE_PICK_ITEM -> ((AccessorKeyMapping)options.f_92097_).setClickCount(1);
                    case SMOOTH_CAMERA -> ((AccessorKeyMapping)options.f_92104_).setClickCount(1);
                    case SOCIAL_INTERACTION -> ((AccessorKeyMapping)options.f_92101_).setClickCount(1);
                    case INVENTORY -> ((AccessorKeyMapping)options.f_92092_).setClickCount(1);
                    case ADVANCEMENT -> ((AccessorKeyMapping)options.f_92055_).setClickCount(1);
                    case SWAP_HAND -> ((AccessorKeyMapping)options.f_92093_).setClickCount(1);
                    case DROP_ITEM -> ((AccessorKeyMapping)options.f_92094_).setClickCount(1);
                    case HOTBAR_1 -> ((AccessorKeyMapping)options.f_92056_[0]).setClickCount(1);
                    case HOTBAR_2 -> ((AccessorKeyMapping)options.f_92056_[1]).setClickCount(1);
                    case HOTBAR_3 -> ((AccessorKeyMapping)options.f_92056_[2]).setClickCount(1);
                    case HOTBAR_4 -> ((AccessorKeyMapping)options.f_92056_[3]).setClickCount(1);
                    case HOTBAR_5 -> ((AccessorKeyMapping)options.f_92056_[4]).setClickCount(1);
                    case HOTBAR_6 -> ((AccessorKeyMapping)options.f_92056_[5]).setClickCount(1);
                    case HOTBAR_7 -> ((AccessorKeyMapping)options.f_92056_[6]).setClickCount(1);
                    case HOTBAR_8 -> ((AccessorKeyMapping)options.f_92056_[7]).setClickCount(1);
                    case HOTBAR_9 -> ((AccessorKeyMapping)options.f_92056_[8]).setClickCount(1);
                }
            });
        }
    }

    /**
     * Does nothing when f_91073_ is null. The bolt uses the shock style in the given color, size
     * 0.04, and the current ClientForgeEventHandler.PARTIAL_TICK.
     */
    public static void shock(Vec3 vectorStart, Vec3 vectorEnd, ColorUtil colorUtil, int lifespan) {
        if (Minecraft.m_91087_().f_91073_ != null) {
            LightningEffect.INSTANCE.add(Minecraft.m_91087_().f_91073_, new LightningParticleOptions(LightningParticleOptions.BoltRenderInfo.shock(colorUtil), vectorStart, vectorEnd, lifespan).size(0.04f), ClientForgeEventHandler.PARTIAL_TICK);
        }
    }

    /**
     * Same as shock but with the thunderBolt style and size 0.25.
     */
    public static void thunderBolt(Vec3 vectorStart, Vec3 vectorEnd, ColorUtil colorUtil, int lifespan) {
        if (Minecraft.m_91087_().f_91073_ != null) {
            LightningEffect.INSTANCE.add(Minecraft.m_91087_().f_91073_, new LightningParticleOptions(LightningParticleOptions.BoltRenderInfo.thunderBolt(colorUtil), vectorStart, vectorEnd, lifespan).size(0.25f), ClientForgeEventHandler.PARTIAL_TICK);
        }
    }

    /**
     * Uses the thunderBolt style with the fixed color ColorUtil(100,100,220,1.0f), noise(1.0f,
     * 0.001f) and size 0.5, the largest of the three bolt sizes.
     */
    public static void lightningBolt(Vec3 vectorStart, Vec3 vectorEnd, ColorUtil colorUtil, int lifespan) {
        if (Minecraft.m_91087_().f_91073_ != null) {
            LightningEffect.INSTANCE.add(Minecraft.m_91087_().f_91073_, new LightningParticleOptions(LightningParticleOptions.BoltRenderInfo.thunderBolt(new ColorUtil(100,100,220,1.0f)).noise(1.0f, 0.001f), vectorStart, vectorEnd, lifespan).size(0.5f), ClientForgeEventHandler.PARTIAL_TICK);
        }
    }

    public static boolean isSLItemTooltipNow = false;
    /**
     * The two tick fields drive the reveal in renderTooltipDecoration, which interpolates between
     * them and divides by 20. Example: last 9, current 10 and partial 0.5 give 9.5 / 20 = 0.475 of
     * the reveal.
     */
    public static int tooltipAnimLastTick = 0;
    public static int tooltipAnimTick = 0;

    /**
     * Any Throwable is printed and swallowed so tooltip rendering continues. The transforms on the
     * new GuiGraphics' pose stack are pushed and popped around the rainbowV4 call.
     */
    public static void renderTooltipEffects(SLRenderTooltipEvent.Post event) {
        try {
            GuiGraphics guiGraphics = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
            PoseStack stack = guiGraphics.m_280168_();
            int maxTextWidth = 0;
            // A single-line tooltip starts at -2 so its height comes out two units shorter. The
            // loop's update clause adds each component's height after its width has been checked.
            int totalTextHeight = event.getComponents().size() == 1 ? -2 : 0;
            ClientTooltipComponent tooltipComponent;
            int width;
            for(Iterator iterator = event.getComponents().iterator(); iterator.hasNext(); totalTextHeight += tooltipComponent.m_142103_()) {
                tooltipComponent = (ClientTooltipComponent)iterator.next();
                width = tooltipComponent.m_142069_(event.getFont());
                if (width > maxTextWidth) {
                    maxTextWidth = width;
                }
            }
            // The positioner turns the cursor position and the measured size into the top-left
            // corner, within the event graphics' screen bounds.
            Vector2ic vector2ic = event.positioner.m_262814_(event.getGraphics().m_280182_(), event.getGraphics().m_280206_(), event.getX(), event.getY(), maxTextWidth, totalTextHeight);
            Vector2i color = TimeContext.Client.getBorderColor();
            SLGuiGraphics.renderTooltipBackground(new SLGuiGraphics(event.getGraphics()), vector2ic.x(), vector2ic.y(), maxTextWidth, totalTextHeight - 1, 399.5F, -2.67386868E8F, -2.67386868E8F, color.x, color.y);
            stack.m_85836_();
            // Centers on x + width / 1.5 and half the height, at z 400, just above the 399.5
            // background. Example: width 120 puts the center 80 to the right of x.
            stack.m_252880_(vector2ic.x() + maxTextWidth / 1.5F, vector2ic.y() + totalTextHeight / 2.0F, 400.0F);
            // Scale grows with the text width: width 120 gives 2.5 * 120 / 100 = 3.0 on every
            // axis.
            stack.m_85841_(2.5F * maxTextWidth / 100, 2.5F * maxTextWidth / 100, 2.5F * maxTextWidth / 100);
            stack.m_252781_(Axis.f_252403_.m_252977_(RendererUtils.getRenderRotation()));
            TimeContext.Both.rainbowV4(4936.0F, 0.3F, 2.0F);
            stack.m_85849_();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only ClientTextTooltip components have text extracted. Every other component type yields the
     * empty string, which SLFont.doCosmicRendering then sees.
     */
    static String tooltipComponentText(ClientTooltipComponent component) {
        if (component instanceof ClientTextTooltip)
            return FontTextBuilder.formattedCharSequenceToString(((AccessorClientTextTooltip) component).text());
        return "";
    }

    /**
     * The component and list arguments are not read. The result is the item's extraTooltipLines()
     * when its item implements ITooltipExpansion, and 0 otherwise.
     */
    public static int tooltipExpansionFor(ItemStack stack, ClientTooltipComponent component, List<ClientTooltipComponent> list) {
        int extraLines = 0;
        if (stack.m_41720_() instanceof ITooltipExpansion) {
            ITooltipExpansion expansion = (ITooltipExpansion) stack.m_41720_();
            extraLines = expansion.extraTooltipLines();
        }
        return extraLines;
    }

    /**
     * Returns how many leading components form the upper box. Items without ITooltipExpansion get
     * 2. Cross items get 1 + expansionLines(). Other items get the index of the first component
     * whose text triggers cosmic rendering plus expansionLines(), and keep 2 if none does.
     * Example: a match at index 1 with expansionLines() = 3 gives 4.
     */
    public static int baseTooltipExpansion(ItemStack stack, List<ClientTooltipComponent> list) {
        int splitIndex = 2;
        if (stack.m_41720_() instanceof ITooltipExpansion) {
            ITooltipExpansion expansion = (ITooltipExpansion) stack.m_41720_();
            if (expansion.isCross()) {
                return 1 + expansion.expansionLines();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (SLFont.doCosmicRendering(tooltipComponentText(list.get(i)))) {
                        splitIndex = i + expansion.expansionLines();
                        break;
                    }
                }
            }
        }
        return splitIndex;
    }

    public static void renderTooltipDecoration(SLRenderTooltipEvent.PrePre event) {
        int maxWidth = 0;
        // As in renderTooltipEffects, a single component starts both height sums at -2.
        int heightSum = event.getComponents().size() == 1 ? -2 : 0;
        int upperHeightSum = heightSum;
        int upperCount = 0;
        // upperComponents is the number of leading components that belong to the upper box; see
        // baseTooltipExpansion.
        final int upperComponents = baseTooltipExpansion(event.getItemStack(), event.getComponents());
        Iterator iterator = event.getComponents().iterator();
        while(iterator.hasNext()) {
            ClientTooltipComponent clientTooltipComponent = (ClientTooltipComponent)iterator.next();
            int width = clientTooltipComponent.m_142069_(event.getFont());
            if (width > maxWidth) {
                maxWidth = width;
            }
            heightSum += clientTooltipComponent.m_142103_();
            // Only the first upperComponents components, plus the item's extra lines when
            // Screen.m_96638_() is true, count toward upperHeightSum. That height becomes
            // upperHeight, the upper box, and the rest of the tooltip goes into the lower box drawn
            // at the end.
            if (upperCount < upperComponents + (Screen.m_96638_() ? tooltipExpansionFor(event.getItemStack(), clientTooltipComponent, event.getComponents()) : 0)) {
                upperCount++;
                upperHeightSum += clientTooltipComponent.m_142103_();
            }
        }
        // Final copies so the managed-draw lambda below can capture them.
        final int tooltipWidth = maxWidth;
        final int tooltipHeight = heightSum;
        final int upperHeight = upperHeightSum;
        // The full tooltip size is used for positioning, so both boxes share one top-left corner.
        Vector2ic vector2ic = event.getTooltipPositioner().m_262814_(event.getScreenWidth(), event.getScreenHeight(), event.getX(), event.getY(), tooltipWidth, tooltipHeight);
        final PoseStack stack = event.getPoseStack();
        // Decoration center: horizontal middle of the tooltip shifted 4 left, and the vertical
        // middle. Example: x = 50 and width 120 give 50 + 60 - 4 = 106.
        final float posX = vector2ic.x() + tooltipWidth / 2.0F - 4.0F;
        final float posY = vector2ic.y() + tooltipHeight / 2.0F;
        final float scale = 32.0F;
        final float rp7sidesWidth = 5.0F;
        // This starts 5 * 32 + 1 = 161 left of posX, so the whole rotating decoration sits inside
        // the rectangle from the first frame. With x = 50 and tooltipWidth = 120, posX is 106 and
        // scissorX is -55.
        int scissorX = (int)(posX - rp7sidesWidth * scale) - 1;
        int scissorY = (int)(posY - rp7sidesWidth * scale) - 1;
        // At 0 the clip's right and bottom edges sit at scissorX and scissorY. At 1 they reach the
        // screen edges, so the decoration is uncovered from the top-left outward.
        final float percent = Mth.m_14179_(TimeContext.Client.alwaysPartial(), tooltipAnimLastTick, tooltipAnimTick) / 20.0F;
        final SLGuiGraphics myGuiGraphics = new SLGuiGraphics(event.getGraphics());
        // Example: screen width 400, scissorX -55 and percent 0.5 give (455 * 0.5) - 55 = 172.5,
        // cast to 172. The clip set here stays active for the whole callback and is cleared by the
        // m_280618_ call after it.
        myGuiGraphics.m_280588_(0, 0, (int)(((float)event.getScreenWidth() - scissorX) * percent + scissorX), (int)(((float)event.getScreenHeight() - scissorY) * percent + scissorY));
        // Draw order matters: the upper box at z 399.5 first, then the polygons at 399.2 and
        // 399.1, then the lower box at 399.5.
        myGuiGraphics.m_286007_(() -> {
            Vector2i color = TimeContext.Client.getBorderColor();
            SLGuiGraphics.renderTooltipBackground(myGuiGraphics, vector2ic.x(), vector2ic.y(), tooltipWidth, upperHeight - 1, 399.5F, -2.67386868E8F, -2.67386868E8F, color.x, color.y);

            // Shared rotation driver. It rises by 1 for every 39.99 units of the m_137550_ clock,
            // and every polygon below spins at a fixed multiple of it.
            final float angle = Util.m_137550_() / 39.99f;
            //rp7side 1
            stack.m_85836_();
            stack.m_252880_(posX, posY, 399.2F);
            stack.m_85841_(scale, scale, scale);
            stack.m_252781_(Axis.f_252403_.m_252977_(angle));
            RendererUtils.renderRegularPolygon(stack, Minecraft.m_91087_().m_91269_().m_110104_(), 3.0f, 3, 3.0f, 1,
                    1f, 1f, 1f, 1f, SLRenderType.END_PORTAL_TRANSLUCENT(RendererUtils.star2), false);
            stack.m_85849_();

            //rp7side 2
            stack.m_85836_();
            // Offset 109 left and 15 down from the center, with an uneven 8, 15, 2 scale and
            // tumbling on two axes at angle and 0.4 * angle.
            stack.m_252880_(posX - 109.0F, posY + 15.0F, 399.2F);
            stack.m_85841_(8, 15, 2);
            stack.m_252781_(Axis.f_252529_.m_252977_(angle));
            stack.m_252781_(Axis.f_252436_.m_252977_(angle * 0.4f));
            RendererUtils.renderRegularPolygon(stack, Minecraft.m_91087_().m_91269_().m_110104_(), 3.0f, 3, 3.0f, 1,
                    1f, 1f, 1f, 1f, SLRenderType.END_PORTAL(RendererUtils.star2), false);
            stack.m_85849_();

            //rp7side 3
            stack.m_85836_();
            // Mirrors side 2 on the right, 25 up, with scale 19, 10, 2 and rates 0.7 and 1.1 times
            // angle.
            stack.m_252880_(posX + 109.0F, posY - 25.0F, 399.2F);
            stack.m_85841_(19, 10, 2);
            stack.m_252781_(Axis.f_252529_.m_252977_(angle * 0.7f));
            stack.m_252781_(Axis.f_252436_.m_252977_(angle * 1.1f));
            RendererUtils.renderRegularPolygon(stack, Minecraft.m_91087_().m_91269_().m_110104_(), 3.0f, 3, 3.0f, 1,
                    1f, 1f, 1f, 1.0f, SLRenderType.END_PORTAL(RendererUtils.star2), false);
            stack.m_85849_();

            //hept
            stack.m_85836_();
            // Drawn at z 399.1, behind the triangles at 399.2, with the same scale of 32 as side 1
            // and the same rate on all three axes.
            stack.m_252880_(posX, posY, 399.1F);
            stack.m_85841_(scale, scale, scale);
            stack.m_252781_(Axis.f_252403_.m_252977_((float) (angle * 1.4712389167638205)));
            stack.m_252781_(Axis.f_252436_.m_252977_((float) (angle * 1.4712389167638205)));
            stack.m_252781_(Axis.f_252529_.m_252977_((float) (angle * 1.4712389167638205)));
            RendererUtils.renderRegularPolygon(stack, Minecraft.m_91087_().m_91269_().m_110104_(), 5f, 7, 0.7f, 1,
                    1f, 1f, 1f, 1f, SLRenderType.END_PORTAL(RendererUtils.star1), false);
            stack.m_85849_();
            // Lower box: it starts 8 below the upper box's height upperHeight, is inset by 3 on each
            // side, and is tooltipHeight - upperHeight - 3 tall. If upperHeight reaches
            // tooltipHeight, the height goes negative.
            SLGuiGraphics.renderTooltipBackground(myGuiGraphics, vector2ic.x() + 3, vector2ic.y() + upperHeight + 6 + 2, tooltipWidth - 6, tooltipHeight - upperHeight - 3, 399.5F, 8.0635904E8F, 8.0635904E8F, 0, 0);
        });
        // Ends the clip rectangle started before the callback. Without it the clip would stay in
        // force for later GUI drawing.
        myGuiGraphics.m_280618_();
    }

    /**
     * Builds a QUADS buffer around a sphere of radius 100. The random source is built from the
     * constant 10842, so every call starts from the same input. Texture slot 0 and the shader are
     * set before building begins. The cir argument is not read.
     */
    public static BufferBuilder.RenderedBuffer drawStars(BufferBuilder builder, CallbackInfoReturnable<BufferBuilder.RenderedBuffer> cir) {
        RandomSource randomsource = RandomSource.m_216335_(10842L);

        RenderSystem.setShaderTexture(0, RendererUtils.star1);
        RenderSystem.setShader(GameRenderer::m_172755_);

        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);

        // Of the 1500 candidates, only those that pass the sphere test become quads, so fewer than
        // 1500 stars are produced.
        for(int i = 0; i < 1500; ++i) {
            // Each coordinate is spread over -1 to 1, a random point in a cube.
            double x = randomsource.m_188501_() * 2.0F - 1.0F;
            double y = randomsource.m_188501_() * 2.0F - 1.0F;
            double z = randomsource.m_188501_() * 2.0F - 1.0F;
            // Half of a star's side length, between 0.15 and 0.25.
            double halfSize = 0.15F + randomsource.m_188501_() * 0.1F;
            double magnitude = x * x + y * y + z * z;
            // Keeps points inside the unit sphere so directions are not biased toward the cube's
            // corners. It also drops points very near the center, where normalizing would blow up
            // small values. Example: (0.05, 0.05, 0.05) has squared length 0.0075 and is rejected.
            if (magnitude < 1.0D && magnitude > 0.01D) {
                // Reuses magnitude as the inverse length. Example: (0.3, 0.4, 0) has squared
                // length 0.25, so the factor is 2, the unit vector is (0.6, 0.8, 0), and the star
                // sits at (60, 80, 0).
                magnitude = 1.0D / Math.sqrt(magnitude);
                x *= magnitude;
                y *= magnitude;
                z *= magnitude;
                double starX = x * 100.0D;
                double starY = y * 100.0D;
                double starZ = z * 100.0D;
                // Yaw and pitch of the star's direction, used to turn the square so it faces
                // outward from the center.
                double yaw = Math.atan2(x, z);
                double yawSin = MathUtils.sin(yaw);
                double yawCos = MathUtils.cos(yaw);
                double pitch = Math.atan2(Math.sqrt(x * x + z * z), y);
                double pitchSin = MathUtils.sin(pitch);
                double pitchCos = MathUtils.cos(pitch);
                // Random spin around the facing direction so the stars are not all aligned.
                double spin = randomsource.m_188500_() * Math.PI * 2.0D;
                double spinSin = MathUtils.sin(spin);
                double spinCos = MathUtils.cos(spin);

                for(int j = 0; j < 4; ++j) {
                    // Over j = 0..3, (j & 2) - 1 gives -1, -1, 1, 1 and ((j + 1) & 2) - 1 gives
                    // -1, 1, 1, -1. The corners come out as (-1,-1), (-1,1), (1,1), (1,-1) times
                    // halfSize, walking once around the square.
                    double cornerU = ((j & 2) - 1.0D) * halfSize;
                    double cornerV = ((j + 1 & 2) - 1) * halfSize;
                    // The corner is first spun in its own plane by the random angle spin. It is
                    // then tilted by pitch and turned by yaw so the square faces outward at its
                    // point on the sphere.
                    double spunU = cornerU * spinCos - cornerV * spinSin;
                    double spunV = cornerV * spinCos + cornerU * spinSin;
                    // The 0.0D terms come from the square's third local coordinate being zero in
                    // the pitch rotation.
                    double offsetY = spunU * pitchSin + 0.0D * pitchCos;
                    double tilted = 0.0D * pitchSin - spunU * pitchCos;
                    double offsetX = tilted * yawSin - spunV * yawCos;
                    double offsetZ = spunV * yawSin + tilted * yawCos;
                    // Each corner gets its own random color and alpha, and every corner has the
                    // same texture coordinate (1, 1).
                    builder.m_5483_(starX + offsetX, starY + offsetY, starZ + offsetZ).m_6122_(randomsource.m_188503_(255), randomsource.m_188503_(255), randomsource.m_188503_(255), randomsource.m_188503_(255)).m_7421_(1.0f, 1.0f).m_5752_();
                }
            }
        }
        // Completes the buffer with m_231175_ and returns the result in place of the caller's.
        return builder.m_231175_();
    }

    /**
     * The steps run in a fixed order on the same pose stack, and each one applies in the frame
     * left by the one before. Reordering them changes where and how the entity is drawn.
     */
    public static <T extends LivingEntity> void applyEntityRenderTransform(PoseStack stack, LivingEntityRenderer<T, ?> renderer, float partial, boolean crouching, T living) {
        // For an entity in Pose.SLEEPING with a non-null direction, the stack shifts by minus the
        // direction's m_122429_ and m_122431_ values times shift. Shift is the entity's m_20236_
        // value for Pose.STANDING minus 0.1.
        if (living.m_217003_(Pose.SLEEPING)) {
            Direction direction = living.m_21259_();
            if (direction != null) {
                float shift = living.m_20236_(Pose.STANDING) - 0.1F;
                stack.m_252880_(-direction.m_122429_() * shift, 0.0F, -direction.m_122431_() * shift);
            }
        }

        ((AccessorLivingEntityRenderer)renderer).callSetupRotations(living, stack, ((AccessorLivingEntityRenderer)renderer).callGetBob(living, partial), Mth.m_14179_(partial, living.f_20884_, living.f_20883_), partial);

        // Negating X and Y flips the model before the renderer's own scale is applied. The -1.501
        // Y translation follows that scale.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        ((AccessorLivingEntityRenderer)renderer).callScale(living, stack, partial);
        stack.m_252880_(0.0F, -1.501F, 0.0F);
        // Crouching adds one more X-axis rotation of 0.55 through m_252961_, applied last, on top
        // of the other transforms.
        if (crouching) {
            stack.m_252781_(Axis.f_252529_.m_252961_(0.55F));
        }
    }

}
