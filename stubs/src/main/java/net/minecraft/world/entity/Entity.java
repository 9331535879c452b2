// Stand-in for the game's net.minecraft.world.entity.Entity (written for this project; not the game's code).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static int nextId = 1;

    private final EntityType<?> type;
    protected Level f_19853_;
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private float yRot;
    private float xRot;
    public int f_19797_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public float f_19859_;
    public float f_19860_;
    private Entity vehicle;
    public int f_19802_;
    private RemovalReason removalReason;
    private Pose pose = Pose.STANDING;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.f_19853_ = level;
        this.dimensions = type.getDimensions();
        this.bb = makeBoundingBox();
        this.gatherCapabilities();
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return f_19853_; }
    public void setLevel(Level level) { this.f_19853_ = level; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public void setPos(double x, double y, double z) {
        // Only the first call, while the position is still the shared ZERO and no tick has run,
        // also seeds the previous-position fields; the game's setPos leaves them alone.
        boolean first = position == Vec3.ZERO && f_19797_ == 0;
        this.position = new Vec3(x, y, z);
        this.bb = makeBoundingBox();
        if (first) { f_19790_ = x; f_19791_ = y; f_19792_ = z; }
    }
    public void setPos(Vec3 pos) { setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public float m_20192_() { return m_20236_(pose); }
    /**
     * The pose is ignored and the dimensions never change here, so eye height is always 0.85 of
     * the type's height; the game asks for the dimensions of that pose.
     */
    public float m_20236_(Pose pose) { return dimensions.height * 0.85F; }
    public boolean m_217003_(Pose pose) { return this.pose == pose; }
    public Vec3 m_20299_(float partial) {
        double x = f_19790_ + (m_20185_() - f_19790_) * partial;
        double y = f_19791_ + (m_20186_() - f_19791_) * partial + m_20192_();
        double z = f_19792_ + (m_20189_() - f_19792_) * partial;
        return new Vec3(x, y, z);
    }
    /** Unit vector the entity looks along, from its pitch and yaw (interpolated by partial). */
    public Vec3 m_20252_(float partial) {
        float xr = partial == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partial;
        float yr = partial == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partial;
        double p = Math.toRadians(xr), y = Math.toRadians(-yr);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    public boolean m_6087_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_20159_() { return vehicle != null; }
    public Entity m_20202_() { return vehicle; }
    public boolean shouldRiderSit() { return true; }
    public void m_20219_(Vec3 pos) { setPos(pos); }
    public AABB m_20191_() { return bb; }
    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float v) { this.yRot = v; }
    public void m_146926_(float v) { this.xRot = v; }
    public double distanceToSqr(Entity o) { return position.m_82557_(o.position); }
    public double distanceToSqr(Vec3 v) { return position.m_82557_(v); }

    public boolean m_6084_() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void m_146870_() { remove(RemovalReason.DISCARDED); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            if (f_19853_ != null) f_19853_.removeEntity(this);
            if (reason.shouldDestroy()) invalidateCaps();
        }
    }

    public void m_8119_() { tick(); }
    /**
     * Only the previous position and rotation are saved and the counters stepped; the game's tick
     * runs baseTick, with fire, water and portal handling.
     */
    public void tick() {
        f_19790_ = m_20185_(); f_19791_ = m_20186_(); f_19792_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
    }

    public DamageSources m_269291_() { return f_19853_.m_269111_(); }
    public boolean m_6469_(DamageSource source, float amount) { return hurt(source, amount); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Only removal counts here; the game also checks the invulnerable flag, and the source's fire
     * tag against fire immunity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    public Component getName() { return type.getDescription(); }
    public Component m_5446_() { return getName(); }

    /**
     * Writes only position, UUID, the per-tick counter and capabilities; the game's Entity also
     * saves motion, rotation, fire, air and more.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", pos());
        tag.m_128362_("UUID", uuid);
        tag.m_128405_("Age", f_19797_);
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        addAdditionalSaveData(tag);
        return tag;
    }
    private net.minecraft.nbt.ListTag pos() {
        net.minecraft.nbt.ListTag l = new net.minecraft.nbt.ListTag();
        l.add(net.minecraft.nbt.DoubleTag.m_128500_(m_20185_()));
        l.add(net.minecraft.nbt.DoubleTag.m_128500_(m_20186_()));
        l.add(net.minecraft.nbt.DoubleTag.m_128500_(m_20189_()));
        return l;
    }
    public void m_20258_(CompoundTag tag) {
        net.minecraft.nbt.ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) {
            double[] xyz = new double[3];
            for (int i = 0; i < 3; i++) xyz[i] = ((net.minecraft.nbt.NumericTag) pos.get(i)).m_8103_().doubleValue();
            setPos(xyz[0], xyz[1], xyz[2]);
        }
        f_19797_ = tag.m_128451_("Age");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        readAdditionalSaveData(tag);
    }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

    /** Movement after collisions; the stand-in's world has no blocks, so nothing stops it. */
    protected Vec3 m_20272_(Vec3 movement) { return movement; }

    /** Entities are equal only to themselves; declared here as in the game. */
    @Override public boolean equals(Object other) { return super.equals(other); }

    @Override public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", " + position + "]"; }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean shouldDestroy() { return destroy; }
    }
}
