// Stand-in for the loader's net.minecraftforge.network.simple.SimpleChannel (written for this project; not the loader's code).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Delivers in the same process: each sent message is encoded into a FriendlyByteBuf, decoded again and handed to
 * its handler with a NetworkEvent.Context (to-client messages once, to the one client; to-server messages with
 * the server's first player as sender).
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                    Optional<NetworkDirection> networkDirection) {
        for (Message<?> m : messages.values()) {
            if (m.id() == index) throw new IllegalArgumentException("Duplicate message id " + index + " on channel " + name);
        }
        messages.put(messageType, new Message<>(index, encoder, decoder, messageConsumer, networkDirection));
    }

    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Unlike the loader, where a client sends over its own connection, this stub takes the
        // first ServerPlayer of that list as the sender. It gives null when no server has started
        // or the list is empty.
        ServerPlayer sender = server == null || server.m_6846_().m_11314_().isEmpty() ? null : server.m_6846_().m_11314_().get(0);
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target's players are ignored, so the message is delivered once with a null sender.
        // The loader instead sends a packet to each player the target selects.
        deliver(message, target.getDirection(), null);
    }

    /** Encodes, decodes and handles one message. */
    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (m.direction().isPresent() && m.direction().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getName() + " is registered for " + m.direction().get() + " but sent " + direction);
        }
        // Nothing crosses a connection here: the message is encoded and decoded in the calling
        // thread, and the handler has run before send or sendToServer returns.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder().accept(message, buf);
        M copy = m.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        m.handler().accept(copy, () -> context);
    }
}
