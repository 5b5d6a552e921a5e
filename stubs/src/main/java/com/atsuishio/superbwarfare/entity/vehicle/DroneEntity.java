// Stand-in for Superb Warfare's DroneEntity: held inputs push it, it moves by its velocity, and
// while fire is set it fires, a round a tick.
package com.atsuishio.superbwarfare.entity.vehicle;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DroneEntity extends VehicleEntity {
    public static final EntityDataAccessor<Boolean> LINKED = new EntityDataAccessor<>();
    public static final EntityDataAccessor<String> CONTROLLER = new EntityDataAccessor<>();
    public int holdTickX, holdTickY, holdTickZ;
    private boolean fire;
    private int ammo;

    public DroneEntity(Level level) {
        super(null, level);
    }

    public boolean isFire() { return fire; }

    public void setFire(boolean fire) { this.fire = fire; }

    public int getAmmoCount() { return ammo; }

    public void setAmmoCount(int ammo) { this.ammo = ammo; }

    @Override
    public void m_6075_() {
        Vec3 v = getDeltaMovement();
        m_20334_(v.x() + push(rightInputDown, RIGHT_INPUT_DOWN) - push(leftInputDown, LEFT_INPUT_DOWN),
                v.y() + push(upInputDown, UP_INPUT_DOWN) - push(downInputDown, DOWN_INPUT_DOWN),
                v.z() + push(forwardInputDown, FORWARD_INPUT_DOWN) - push(backInputDown, BACK_INPUT_DOWN));
        v = getDeltaMovement();
        // Position is advanced straight by the velocity with setPos, with no collision or drag,
        // unlike Minecraft entities, which move through Entity.move.
        setPos(m_20185_() + v.x(), m_20186_() + v.y(), m_20189_() + v.z());
        if (fire && ammo > 0) ammo--;
    }

    private double push(boolean held, EntityDataAccessor<Boolean> synced) {
        return held || Boolean.TRUE.equals(f_19804_.m_135370_(synced)) ? 0.1 : 0;
    }
}
