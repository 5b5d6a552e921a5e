// Stand-in for Superb Warfare's VehicleEntity: the synced input flags and the input fields.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
    /**
     * These are plain keys made with new, whereas Minecraft creates accessors with
     * SynchedEntityData.defineId, which gives each an id and serializer.
     */
    public static final EntityDataAccessor<Boolean> FORWARD_INPUT_DOWN = new EntityDataAccessor<>();
    public static final EntityDataAccessor<Boolean> BACK_INPUT_DOWN = new EntityDataAccessor<>();
    public static final EntityDataAccessor<Boolean> LEFT_INPUT_DOWN = new EntityDataAccessor<>();
    public static final EntityDataAccessor<Boolean> RIGHT_INPUT_DOWN = new EntityDataAccessor<>();
    public static final EntityDataAccessor<Boolean> UP_INPUT_DOWN = new EntityDataAccessor<>();
    public static final EntityDataAccessor<Boolean> DOWN_INPUT_DOWN = new EntityDataAccessor<>();
    public boolean forwardInputDown, backInputDown, leftInputDown, rightInputDown, upInputDown, downInputDown;
    public float deltaRot, power, mouseMoveSpeedX, mouseMoveSpeedY;

    protected VehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
