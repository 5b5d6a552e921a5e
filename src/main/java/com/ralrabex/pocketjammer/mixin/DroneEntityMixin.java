/*
 * Injects into DroneEntity's m_6075_ at HEAD and at RETURN. At HEAD, when the level's f_46443_ is
 * false, it scans every player who is not m_5833_ and is within DroneJammer.JAM_RADIUS, looking
 * for an inventory stack that is an enabled PocketJammerItem. On the first match it clears the
 * shadowed fire flag, marks the drone jammed and freezes it. Freezing zeroes movement, writes
 * zeros into input and control fields found by reflection, and sets synced input flags to false.
 * The per-instance pocketjammer$isJammed flag carries the HEAD decision to the RETURN inject
 * within the same call. The reflective Field handles are static and are shared by all drones.
 */
package com.ralrabex.pocketjammer.mixin;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.ralrabex.pocketjammer.item.PocketJammerItem;
import com.ralrabex.pocketjammer.server.DroneJammer;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 tick() 的 HEAD 注入：9 格内有玩家携带已开启的干扰器时，清空无人机的开火、键盘和鼠标输入。
 * 在 RETURN 注入：被干扰时将 deltaMovement 清零。
 */
@Mixin(DroneEntity.class)
public abstract class DroneEntityMixin extends Entity {

    protected DroneEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * The reflective handles stay null when a name is not found anywhere in the class chain, and
     * every write below skips a null handle.
     */
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_forwardInputDown;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_backInputDown;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_leftInputDown;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_rightInputDown;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_upInputDown;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_downInputDown;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_deltaRot;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_power;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_mouseMoveSpeedX;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_mouseMoveSpeedY;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_holdTickX;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_holdTickY;
    @Unique
    private static java.lang.reflect.Field pocketjammer$field_holdTickZ;

    /**
     * Mixin binds this to DroneEntity's own fire field, so it can be written directly without
     * reflection.
     */
    @Shadow
    private boolean fire;

    /**
     * This flag is reset at every HEAD, so a drone is zeroed at RETURN only on ticks where a
     * jammer was found in that same call.
     */
    @Unique
    private boolean pocketjammer$isJammed;
    /**
     * This flag is static and is set before the lookups run, so resolution is attempted once for
     * all drones and is not retried if lookups fail.
     */
    @Unique
    private static boolean pocketjammer$fieldsResolved;

    @Inject(method = "m_6075_", at = @At("HEAD"))
    private void pocketjammer$onTickStart(CallbackInfo ci) {
        // The flag is reset before the side check, so when f_46443_ is true it stays false and
        // RETURN does nothing.
        pocketjammer$isJammed = false;

        if (this.m_9236_().f_46443_) return;

        // The cost per drone tick grows with the number of players times inventory slots; the
        // return on the first enabled jammer ends the whole scan.
        for (Player player : this.m_9236_().m_6907_()) {
            if (player.m_5833_()) continue;
            // Only a distance strictly greater than JAM_RADIUS skips a player, so a player at
            // exactly the radius still jams the drone.
            if (player.m_20270_(this) > DroneJammer.JAM_RADIUS) continue;
            // Every slot index from 0 to m_6643_()-1 is checked, and only Enabled is tested;
            // charge is not read here.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                if (player.m_150109_().m_8020_(i).m_41720_() instanceof PocketJammerItem &&
                        PocketJammerItem.isEnabled(player.m_150109_().m_8020_(i))) {
                    this.fire = false;
                    pocketjammer$isJammed = true;
                    pocketjammer$freezeDrone();
                    return;
                }
            }
        }
    }

    @Inject(method = "m_6075_", at = @At("RETURN"))
    private void pocketjammer$onTickEnd(CallbackInfo ci) {
        if (pocketjammer$isJammed) {
            // Movement is zeroed again after the tick body, so whatever the body set during this
            // call is overwritten.
            this.m_20334_(0.0, 0.0, 0.0);
        }
    }

    @Unique
    private void pocketjammer$freezeDrone() {
        this.m_20334_(0.0, 0.0, 0.0);

        // Resolution is lazy, on the first freeze, so no reflection runs until some drone is
        // actually jammed.
        if (!pocketjammer$fieldsResolved) {
            pocketjammer$resolveFields();
        }
        // A single exception, such as a field whose type does not match the setter, is swallowed
        // and skips every write after it in this block.
        try {
            if (pocketjammer$field_forwardInputDown != null) pocketjammer$field_forwardInputDown.setBoolean(this, false);
            if (pocketjammer$field_backInputDown != null) pocketjammer$field_backInputDown.setBoolean(this, false);
            if (pocketjammer$field_leftInputDown != null) pocketjammer$field_leftInputDown.setBoolean(this, false);
            if (pocketjammer$field_rightInputDown != null) pocketjammer$field_rightInputDown.setBoolean(this, false);
            if (pocketjammer$field_upInputDown != null) pocketjammer$field_upInputDown.setBoolean(this, false);
            if (pocketjammer$field_downInputDown != null) pocketjammer$field_downInputDown.setBoolean(this, false);

            if (pocketjammer$field_deltaRot != null) pocketjammer$field_deltaRot.setFloat(this, 0.0f);
            if (pocketjammer$field_power != null) pocketjammer$field_power.setFloat(this, 0.0f);
            if (pocketjammer$field_mouseMoveSpeedX != null) pocketjammer$field_mouseMoveSpeedX.setFloat(this, 0.0f);
            if (pocketjammer$field_mouseMoveSpeedY != null) pocketjammer$field_mouseMoveSpeedY.setFloat(this, 0.0f);

            if (pocketjammer$field_holdTickX != null) pocketjammer$field_holdTickX.setInt(this, 0);
            if (pocketjammer$field_holdTickY != null) pocketjammer$field_holdTickY.setInt(this, 0);
            if (pocketjammer$field_holdTickZ != null) pocketjammer$field_holdTickZ.setInt(this, 0);
        } catch (Exception ignored) {}

        try {
            // These static accessors are looked up on VehicleEntity on every freeze, not cached,
            // and read with get(null) because they are static. getDeclaredField does not search
            // superclasses, and any exception skips the remaining calls in this block.
            this.f_19804_.m_135381_((EntityDataAccessor<Boolean>)VehicleEntity.class.getDeclaredField("FORWARD_INPUT_DOWN").get(null), false);
            this.f_19804_.m_135381_((EntityDataAccessor<Boolean>)VehicleEntity.class.getDeclaredField("BACK_INPUT_DOWN").get(null), false);
            this.f_19804_.m_135381_((EntityDataAccessor<Boolean>)VehicleEntity.class.getDeclaredField("LEFT_INPUT_DOWN").get(null), false);
            this.f_19804_.m_135381_((EntityDataAccessor<Boolean>)VehicleEntity.class.getDeclaredField("RIGHT_INPUT_DOWN").get(null), false);
            this.f_19804_.m_135381_((EntityDataAccessor<Boolean>)VehicleEntity.class.getDeclaredField("UP_INPUT_DOWN").get(null), false);
            this.f_19804_.m_135381_((EntityDataAccessor<Boolean>)VehicleEntity.class.getDeclaredField("DOWN_INPUT_DOWN").get(null), false);
        } catch (Exception ignored) {}
    }

    @Unique
    private void pocketjammer$resolveFields() {
        // The flag is set before the lookups, so a throw partway through still counts as resolved,
        // and the handles already assigned stay usable.
        pocketjammer$fieldsResolved = true;
        try {
            pocketjammer$field_forwardInputDown = pocketjammer$findField(VehicleEntity.class, "forwardInputDown");
            pocketjammer$field_backInputDown = pocketjammer$findField(VehicleEntity.class, "backInputDown");
            pocketjammer$field_leftInputDown = pocketjammer$findField(VehicleEntity.class, "leftInputDown");
            pocketjammer$field_rightInputDown = pocketjammer$findField(VehicleEntity.class, "rightInputDown");
            pocketjammer$field_upInputDown = pocketjammer$findField(VehicleEntity.class, "upInputDown");
            pocketjammer$field_downInputDown = pocketjammer$findField(VehicleEntity.class, "downInputDown");
            pocketjammer$field_deltaRot = pocketjammer$findField(VehicleEntity.class, "deltaRot");
            pocketjammer$field_power = pocketjammer$findField(VehicleEntity.class, "power");
            pocketjammer$field_mouseMoveSpeedX = pocketjammer$findField(VehicleEntity.class, "mouseMoveSpeedX");
            pocketjammer$field_mouseMoveSpeedY = pocketjammer$findField(VehicleEntity.class, "mouseMoveSpeedY");
            // The holdTick fields are searched starting from DroneEntity and the rest from
            // VehicleEntity; pocketjammer$findField climbs to superclasses from either start.
            pocketjammer$field_holdTickX = pocketjammer$findField(DroneEntity.class, "holdTickX");
            pocketjammer$field_holdTickY = pocketjammer$findField(DroneEntity.class, "holdTickY");
            pocketjammer$field_holdTickZ = pocketjammer$findField(DroneEntity.class, "holdTickZ");
        } catch (Exception ignored) {}
    }

    @Unique
    private static java.lang.reflect.Field pocketjammer$findField(Class<?> clazz, String name) {
        // Walks from clazz up through each superclass until getDeclaredField finds the name, then
        // calls setAccessible so private fields can be written. It returns null after passing the
        // top class. Exceptions other than NoSuchFieldException propagate to the caller's catch.
        while (clazz != null) {
            try {
                java.lang.reflect.Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}
