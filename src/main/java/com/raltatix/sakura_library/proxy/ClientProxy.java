/*
 * Sets up client-only timing and rendering. The constructor hooks two mod-bus listeners. Client
 * setup starts a one-millisecond ticker that advances the time-stop clocks in TimeContext and
 * queues three post effects. The reload-listener event adds the dynamic effect data loader. The
 * ticker and the post-effect registration are guarded so they happen once per proxy instance.
 */
package com.raltatix.sakura_library.proxy;

import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.client.shader.post.PostEffectHandler;
import com.raltatix.sakura_library.client.ClientContext;
import com.raltatix.sakura_library.client.reloadable.DynamicEffectDataResourceReloadListener;
import com.raltatix.sakura_library.client.renderer.shader.post.GlitchPostEffect;
import com.raltatix.sakura_library.client.renderer.shader.post.ModernGaussianBlurPostEffect;
import com.raltatix.sakura_library.client.renderer.shader.post.TimeStoppingGrayPostEffect;
import com.raltatix.sakura_library.util.time.TimeContext;
import com.raltatix.sakura_library.util.time.TimeStopUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@OnlyIn(value = Dist.CLIENT)
public class ClientProxy implements ModProxy {
    public static final ScheduledExecutorService SERVICE = Executors.newSingleThreadScheduledExecutor();

    /**
     * Starts at -1 so only the first clientSetup call sees 0 from incrementAndGet; a second call
     * yields 1 and does nothing.
     */
    public final AtomicInteger initTimes = new AtomicInteger(-1);

    public ClientProxy() {
        IEventBus modBus = SakuraLibrary.getModEventBus();
        modBus.addListener(this::clientSetup);
        modBus.addListener(this::onRegisterReloadListeners);
    }

    public void clientSetup(FMLClientSetupEvent event) {
        if (initTimes.incrementAndGet() == 0) {
            Minecraft mc = Minecraft.m_91087_();
            // Millisecond ticker driving the time-stop aware clocks
            SERVICE.scheduleAtFixedRate(() -> {
                TimeContext.Client.count += 1L;
                if (TimeContext.Client.timeStopGLFW == 0L) {
                    // The first tick seeds the clock from GLFW seconds converted to milliseconds,
                    // so 12.3456 s becomes 12345. Later ticks skip this unless the value is back
                    // at 0.
                    TimeContext.Client.timeStopGLFW = (long) (GLFW.glfwGetTime() * 1000.0);
                }
                // Both clocks halt only while time is stopped and the client is in the same
                // dimension. timeStopGLFW also halts whenever m_91104_ returns true, while count
                // advances on every tick.
                if (!TimeStopUtils.isTimeStop || !ClientContext.isTimeStop_andSameDimension) {
                    TimeContext.Both.timeStopModifyMillis += 1L;
                    if (!mc.m_91104_()) {
                        TimeContext.Client.timeStopGLFW += 1;
                    }
                }
            }, 0, 1, TimeUnit.MILLISECONDS);
            event.enqueueWork(() -> PostEffectHandler.registerEffect(ModernGaussianBlurPostEffect::new));
            event.enqueueWork(() -> PostEffectHandler.registerEffect(TimeStoppingGrayPostEffect::new));
            event.enqueueWork(() -> PostEffectHandler.registerEffect(GlitchPostEffect::new));
        }
    }
    public void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(DynamicEffectDataResourceReloadListener.INSTANCE);
    }
}
