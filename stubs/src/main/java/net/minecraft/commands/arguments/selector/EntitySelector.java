// Stand-in for the game's net.minecraft.commands.arguments.selector.EntitySelector (written for this project; not the game's code).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** @s, @p, @a, @e, @r with [type=(!)ns:id, name=..., limit=N] options, a player name or a UUID. */
public class EntitySelector {
    private static final SimpleCommandExceptionType UNKNOWN_SELECTOR = new SimpleCommandExceptionType(Component.m_237113_("Unknown selector type"));
    private static final DynamicCommandExceptionType UNKNOWN_OPTION = new DynamicCommandExceptionType(o -> Component.m_237113_("Unknown option '" + o + "'"));
    private static final DynamicCommandExceptionType UNKNOWN_TYPE = new DynamicCommandExceptionType(o -> Component.m_237113_("Invalid or unknown entity type '" + o + "'"));
    private static final SimpleCommandExceptionType PLAYERS_ONLY = new SimpleCommandExceptionType(Component.m_237113_("Only players may be affected by this command, but the provided selector includes entities"));

    private final char kind;
    private final String playerName;
    private final UUID uuid;
    private final List<Predicate<Entity>> filters = new ArrayList<>();
    private int limit = Integer.MAX_VALUE;

    private EntitySelector(char kind, String playerName, UUID uuid) { this.kind = kind; this.playerName = playerName; this.uuid = uuid; }

    public boolean isSingle() { return kind == 's' || kind == 'p' || kind == 'r' || playerName != null || uuid != null || limit == 1; }

    public static EntitySelector parse(StringReader reader, boolean playersOnly) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw UNKNOWN_SELECTOR.createWithContext(reader);
            char kind = reader.read();
            if ("spaer".indexOf(kind) < 0) { reader.setCursor(start); throw UNKNOWN_SELECTOR.createWithContext(reader); }
            EntitySelector sel = new EntitySelector(kind, null, null);
            if (kind == 'p' || kind == 'r') sel.limit = 1;
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                while (reader.canRead() && reader.peek() != ']') {
                    reader.skipWhitespace();
                    int optStart = reader.getCursor();
                    String key = reader.readUnquotedString();
                    reader.skipWhitespace();
                    reader.expect('=');
                    reader.skipWhitespace();
                    boolean not = reader.canRead() && reader.peek() == '!';
                    if (not) reader.skip();
                    // Only type, name and limit are read here; any other key, such as distance or
                    // tag, fails as unknown, unlike the game, which has many more options.
                    switch (key) {
                        case "type" -> {
                            int at = reader.getCursor();
                            // A plain id is read, so an entity type tag written with # is refused
                            // here, unlike the game.
                            ResourceLocation id = ResourceLocation.m_135818_(reader);
                            EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(id);
                            if (type == null || !id.equals(BuiltInRegistries.f_256780_.m_7981_(type))) { reader.setCursor(at); throw UNKNOWN_TYPE.createWithContext(reader, id.toString()); }
                            sel.filters.add(e -> (e.m_6095_() == type) != not);
                        }
                        case "name" -> {
                            String name = reader.readString();
                            sel.filters.add(e -> e.getName().getString().equals(name) != not);
                        }
                        // Any int is kept here, unlike the game, which rejects a limit below 1.
                        case "limit" -> sel.limit = reader.readInt();
                        default -> { reader.setCursor(optStart); throw UNKNOWN_OPTION.createWithContext(reader, key); }
                    }
                    reader.skipWhitespace();
                    if (reader.canRead() && reader.peek() == ',') reader.skip();
                }
                reader.expect(']');
            }
            // Any filter on @e lifts this refusal here; the game lifts it only when the type is
            // limited to players.
            if (playersOnly && kind == 'e' && sel.filters.isEmpty()) throw PLAYERS_ONLY.createWithContext(reader);
            return sel;
        }
        int nameStart = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String word = reader.getString().substring(nameStart, reader.getCursor());
        try {
            return new EntitySelector('u', null, UUID.fromString(word));
        } catch (IllegalArgumentException notUuid) {
            return new EntitySelector('n', word, null);
        }
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        List<Entity> found = new ArrayList<>();
        Vec3 pos = source.getPosition();
        List<ServerPlayer> players = source.getServer().m_6846_().m_11314_();
        switch (kind) {
            case 's' -> { if (source.m_81373_() != null) found.add(source.m_81373_()); }
            case 'p', 'a', 'r' -> found.addAll(players);
            case 'e' -> found.addAll(source.getServer().allEntities());
            case 'n' -> { ServerPlayer p = source.getServer().m_6846_().getPlayerByName(playerName); if (p != null) found.add(p); }
            case 'u' -> { for (Entity e : source.getServer().allEntities()) if (e.m_20148_().equals(uuid)) found.add(e); }
        }
        found.removeIf(e -> !e.m_6084_() && !(e instanceof ServerPlayer));
        for (Predicate<Entity> f : filters) found.removeIf(f.negate());
        if (kind == 'p') found.sort(Comparator.comparingDouble(e -> e.distanceToSqr(pos)));
        if (kind == 'r') java.util.Collections.shuffle(found);
        return found.size() > limit ? found.subList(0, limit) : found;
    }
}
