/*
 * Runs at the end of each server tick to find each player's first enabled jammer item, drain its
 * charge on a per-player timer, and neutralise nearby entities whose class is named DroneEntity.
 * Neutralising works through reflection: the drone's synced link and controller entries are
 * cleared, monitor items held by the matching controller player are unlinked, and the drone's fire
 * flag and ammo count are reset. The chargeTimers map is the only state kept between ticks.
 * Reflection failures are swallowed, so a drone lacking the expected members is left partly or
 * wholly untouched.
 */
package com.ralrabex.pocketjammer.server;

import com.ralrabex.pocketjammer.item.PocketJammerItem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DroneJammer {

    /**
     * Compared as a squared distance, so the effective limit is 81.
     */
    public static final double JAM_RADIUS = 9.0;
    /**
     * Counts ticks per player toward the next one-point charge drain, keyed by the player's UUID.
     */
    private static final Map<UUID, Integer> chargeTimers = new HashMap<>();

    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events arrive in more than one phase; acting only on END keeps timers advancing
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_5833_()) continue;

                boolean foundJammer = false;

                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);

                    if (stack.m_41720_() instanceof PocketJammerItem) {
                        if (PocketJammerItem.isEnabled(stack)) {
                            foundJammer = true;
                            processJammer(player, stack, level);
                            // Only the first enabled jammer drains and jams, while disabled
                            // jammers found earlier in the scan are skipped.
                            break;
                        }
                    }
                }

                if (!foundJammer) {
                    // Dropping the entry restarts the drain count from zero the next time an
                    // enabled jammer is carried.
                    chargeTimers.remove(player.m_20148_());
                }
            }
        }
    }

    private static void processJammer(ServerPlayer player, ItemStack stack, ServerLevel level) {
        UUID playerId = player.m_20148_();
        // With 20 drain ticks, stored values run from 1 to 19, and on the 20th call the timer
        // resets and charge drops by one; a charge of 1 reaching 0 disables the item and skips
        // jamming for that tick.
        int timer = chargeTimers.getOrDefault(playerId, 0) + 1;
        if (timer >= PocketJammerItem.getChargeDrainTicks()) {
            timer = 0;
            int charge = PocketJammerItem.getCharge(stack) - 1;
            PocketJammerItem.setCharge(stack, charge);
            if (charge <= 0) {
                stack.m_41784_().m_128379_("Enabled", false);
                chargeTimers.remove(playerId);
                return;
            }
        }
        chargeTimers.put(playerId, timer);

        double px = player.m_20185_(), py = player.m_20186_(), pz = player.m_20189_();
        for (Entity entity : level.m_142646_().m_142273_()) {
            if (!isDrone(entity)) continue;
            double dx = entity.m_20185_() - px;
            double dy = entity.m_20186_() - py;
            double dz = entity.m_20189_() - pz;
            // For example, offsets of 6, 6 and 3 give 36+36+9=81, which counts as inside.
            if (dx * dx + dy * dy + dz * dz <= JAM_RADIUS * JAM_RADIUS) {
                disconnectController(entity, level);
                disableDetonation(entity);
            }
        }
    }

    private static boolean isDrone(Entity entity) {
        String name = entity.getClass().getSimpleName();
        // Exact simple-name match, so subclasses under other names are not treated as drones.
        return name.equals("DroneEntity");
    }

    // Clears the drone's synced link/controller data via reflection and unlinks the controlling player's monitor.
    private static void disconnectController(Entity drone, ServerLevel level) {
        try {
            Class<?> droneClass = drone.getClass();

            Field entityDataField = Entity.class.getDeclaredField("f_19804_");
            entityDataField.setAccessible(true);
            Object syncedData = entityDataField.get(drone);

            // Both accessors are looked up through superclasses, and nothing is changed unless
            // both exist.
            Field linkedField = findField(droneClass, "LINKED");
            Field controllerField = findField(droneClass, "CONTROLLER");

            if (linkedField == null || controllerField == null) return;

            Object linkData = linkedField.get(drone);
            Object ctrlData = controllerField.get(drone);

            // The parameter types are each accessor's own runtime class plus Object, because
            // getMethod needs exact parameter types and set's value parameter is generic.
            Method setMethod = syncedData.getClass().getMethod("m_135381_",
                    linkData.getClass(), Object.class);

            // The link entry is set to false before the controller is touched.
            setMethod.invoke(syncedData, linkData, false);

            Method getMethod = syncedData.getClass().getMethod("m_135370_",
                    ctrlData.getClass());
            // The controller string is read before being overwritten with an empty string, so its
            // owner can still be found afterwards.
            String ctrlUUID = (String) getMethod.invoke(syncedData, ctrlData);
            setMethod.invoke(syncedData, ctrlData, "");

            if (ctrlUUID != null && !ctrlUUID.isEmpty()) {
                for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
                    if (p.m_20149_().equals(ctrlUUID)) {
                        unlinkMonitor(p);
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each stack is handled on its own, so a failure on one does not stop the other.
     */
    private static void unlinkMonitor(ServerPlayer player) {
        try {
            unlinkStack(player.m_21205_());
            unlinkStack(player.m_21206_());
        } catch (Exception ignored) {
        }
    }

    private static void unlinkStack(ItemStack stack) {
        try {
            if (stack.m_41619_()) return;
            // Loading the class by name avoids a compile-time dependency; if it is absent, the
            // exception is swallowed and the stack is left unchanged.
            Class<?> monitorClass = Class.forName("com.atsuishio.superbwarfare.item.misc.MonitorItem");
            if (!monitorClass.isInstance(stack.m_41720_())) return;
            CompoundTag tag = stack.m_41784_();
            tag.m_128379_("Linked", false);
            tag.m_128359_("LinkedDrone", "none");
        } catch (Exception ignored) {
        }
    }

    private static void disableDetonation(Entity drone) {
        try {
            drone.m_7311_(0);

            Class<?> droneClass = drone.getClass();

            // Each call is optional: a null lookup skips it without affecting the other.
            Method setFire = findMethod(droneClass, "setFire", boolean.class);
            if (setFire != null) setFire.invoke(drone, false);

            Method setAmmo = findMethod(droneClass, "setAmmoCount", int.class);
            if (setAmmo != null) setAmmo.invoke(drone, 0);

        } catch (Exception ignored) {
        }
    }

    /**
     * getDeclaredMethod sees only a class's own members, so the search climbs superclasses and
     * returns the nearest match, or null. Parameter types must match exactly, so boolean.class
     * will not find a Boolean parameter.
     */
    private static Method findMethod(Class<?> clazz, String name, Class<?>... params) {
        while (clazz != null) {
            try {
                Method m = clazz.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Same superclass walk for fields; a field in a subclass hides one of the same name higher up.
     */
    private static Field findField(Class<?> clazz, String name) {
        while (clazz != null) {
            try {
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}
