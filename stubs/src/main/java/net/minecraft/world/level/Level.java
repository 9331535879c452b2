// Stand-in for the game's net.minecraft.world.level.Level (written for this project; not the game's code).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A world with no blocks: it holds entities by id and UUID and a game time. */
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private static RegistryAccess.Frozen registryAccess;
    protected long gameTime;
    protected long dayTime;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
    }

    public boolean isClientSide() { return f_46443_; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DamageSources m_269111_() { return damageSources; }
    public RegistryAccess m_9598_() { return builtInRegistryAccess(); }
    /** The view of the built-in registries, one for every level and the server: it holds nothing of its own. */
    public static RegistryAccess.Frozen builtInRegistryAccess() {
        if (registryAccess == null) registryAccess = RegistryAccess.m_206165_(BuiltInRegistries.f_257047_);
        return registryAccess;
    }
    /** levelEvent: a sound or particles at a position for the level's clients; the server and client levels say where it goes. */
    public void levelEvent(int id, BlockPos pos, int data) {}

    public boolean m_46461_() { return dayTime % 24000L < 12000L; }

    public abstract List<? extends Player> m_6907_();

    /** Adds an entity; posts EntityJoinLevelEvent, which may refuse it. */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }

    /** Called by Entity when it is removed. */
    public void removeEntity(Entity entity) {
        entitiesById.remove(entity.m_19879_(), entity);
        entitiesByUuid.remove(entity.m_20148_(), entity);
    }

    public Entity m_6815_(int id) { return entitiesById.get(id); }
    public Entity entityByUuid(UUID uuid) { return entitiesByUuid.get(uuid); }
    public Iterable<Entity> allEntities() { return new ArrayList<>(entitiesById.values()); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (cls.isInstance(e) && e.m_20191_().intersects(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    /** No blocks exist, so every clip misses. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 to = ctx.getTo();
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }
    public boolean m_45527_(BlockPos pos) { return true; }

    /** Ticks every entity once. */
    public void tickEntities() {
        gameTime++;
        dayTime++;
        for (Entity e : allEntities()) {
            if (!e.isRemoved()) e.m_8119_();
        }
    }
}
