// Stand-in for Minecraft 1.20.1's Entity (SRG names): position, velocity, synced data and tick.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = position;
    private int remainingFireTicks;

    /** The entity joins its level as it is made. */
    protected Entity(EntityType<?> type, Level level) {
        this.level = level;
        // The entity joins its level on construction, where in Minecraft adding it to a level is a
        // separate step.
        level.entities.add(this);
    }

    /**
     * The body is empty here, so nothing, such as fire ticks, changes on a tick, where Minecraft's
     * entity burns its fire ticks down.
     */
    public void m_6075_() {
    }

    public Level m_9236_() { return level; }

    public SynchedEntityData getEntityData() { return f_19804_; }

    public Vec3 position() { return position; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public double m_20185_() { return position.x(); }

    public double m_20186_() { return position.y(); }

    public double m_20189_() { return position.z(); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public UUID m_20148_() { return uuid; }

    public String m_20149_() { return uuid.toString(); }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public void m_7311_(int ticks) { remainingFireTicks = ticks; }

    public float m_20270_(Entity other) {
        double dx = m_20185_() - other.m_20185_(), dy = m_20186_() - other.m_20186_(), dz = m_20189_() - other.m_20189_();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
