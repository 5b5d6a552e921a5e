package com.ralrabex.pocketjammer;

import static com.ralrabex.pocketjammer.PocketJammerMod.POCKET_JAMMER;
import static com.ralrabex.pocketjammer.item.PocketJammerItem.getCharge;
import static com.ralrabex.pocketjammer.item.PocketJammerItem.isEnabled;
import static host.Example.Run.drone;
import static host.Example.Run.link;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.item.misc.MonitorItem;
import com.ralrabex.pocketjammer.item.PocketJammerItem;

import host.Example;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PocketJammerTest {
    /**
     * Static, so it outlives each test instance: only the first load() in the JVM constructs and
     * registers the mod, and later calls return at once.
     */
    private static boolean loaded;
    private final MinecraftServer server = new MinecraftServer();
    /**
     * Field initialisers run in order, so the server exists before this player is made in its
     * overworld at x = 0.
     */
    private final ServerPlayer player = player(0);

    /** Once per JVM, as the host does. */
    private static void load() {
        if (loaded) return;
        loaded = true;
        Example.Run.load();
    }

    /**
     * Loads the mod first because the item has no registered value before that. Enabled is always
     * set to true and Charge to the given value. The same stack object is returned, so a test can
     * read later changes the mod makes to it in the inventory.
     */
    private static ItemStack jammer(Player holder, int slot, int charge) {
        load();
        ItemStack stack = POCKET_JAMMER.get().m_7968_();
        stack.m_41784_().m_128405_("Charge", charge);
        stack.m_41784_().m_128379_("Enabled", true);
        holder.m_150109_().setItem(slot, stack);
        return stack;
    }

    private ServerPlayer player(double x) {
        ServerPlayer other = new ServerPlayer(server.overworld());
        other.setPos(x, 0, 0);
        return other;
    }

    /**
     * Passes the user's own level, so a client-side Player can be given a client Level and the use
     * is checked on that side.
     */
    private static void use(Player user) {
        POCKET_JAMMER.get().m_7203_(user.m_9236_(), user, InteractionHand.MAIN_HAND);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    @Test
    @Order(1)
    void modLoadsAndRegistersWhenTheHostFiresRegistration() {
        // Throws only before the first load in the JVM, which is why this test is ordered first.
        assertThrows(NullPointerException.class, POCKET_JAMMER::get);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped only around load() to capture the load message, and put back
        // before any assertion can fail.
        System.setErr(new PrintStream(log, true));
        load();
        System.setErr(err);
        assertTrue(log.toString().contains("Pocket Jammer loaded"));
        assertInstanceOf(PocketJammerItem.class, POCKET_JAMMER.get());
        assertEquals(1, POCKET_JAMMER.get().getMaxStackSize());
    }

    @Test
    void creativeTabListsOnlyTheJammerAfterItsTabs() {
        load();
        CreativeModeTab tab = PocketJammerMod.POCKET_JAMMER_TAB.get();
        assertEquals("Pocket Jammer", tab.getDisplayName().getString());
        // The tab must sort directly after the spawn-eggs tab and Superb Warfare's vehicle tab, in
        // that order.
        assertEquals("[minecraft:spawn_eggs, superbwarfare:vehicle]", tab.getTabsBefore().toString());
        assertInstanceOf(PocketJammerItem.class, tab.getIconItem().m_41720_());
        assertEquals(List.of(POCKET_JAMMER.get()), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void useTogglesOnlyWithChargeAndOnlyOnTheServer() {
        // Charge 0: the first use must not toggle, so Enabled stays true from jammer(), and it
        // must send the no-charge message.
        ItemStack stack = jammer(player, 0, 0);
        use(player);
        assertTrue(isEnabled(stack));
        // With 5 charge each use flips Enabled, off and then on again, and the three messages must
        // arrive in use order.
        PocketJammerItem.setCharge(stack, 5);
        use(player);
        assertFalse(isEnabled(stack));
        use(player);
        assertTrue(isEnabled(stack));
        assertEquals(List.of("The jammer has no charge", "Jammer off", "Jammer on"), player.messages.stream().map(Component::getString).toList());

        // Level(true), the reverse of ServerLevel's Level(false), stands for the client side:
        // using the same enabled stack there must leave it enabled and send nothing.
        Player client = new Player(new Level(true));
        client.m_150109_().setItem(0, stack);
        use(client);
        assertTrue(isEnabled(stack));
        assertEquals(List.of(), client.messages);
    }

    @Test
    void tooltipRendersStateAndChargeAndReadsNoTagAsOffAndZero() {
        List<Component> tooltip = new ArrayList<>();
        ItemStack bare = POCKET_JAMMER.get().m_7968_();
        // Draws the tooltip of a jammer with 42 charge and then of a fresh stack into one list,
        // with a null level; the fresh stack must read as off with charge 0.
        for (ItemStack stack : List.of(jammer(player, 0, 42), bare)) POCKET_JAMMER.get().m_7373_(stack, null, tooltip, TooltipFlag.NORMAL);
        String description = "Freezes and disconnects drones within 9 blocks.";
        assertEquals(List.of(description, "", "State: Jammer on", "Charge: 42", description, "", "State: Jammer off", "Charge: 0"),
                tooltip.stream().map(Component::getString).toList());
        // Drawing the tooltip must leave the bare stack without a tag.
        assertNull(bare.m_41783_());
    }

    @Test
    void setChargeClampsToZeroAndTheMaximum() {
        ItemStack stack = jammer(player, 0, 0);
        // 150 must come back as 100 and -5 as 0, so the charge stays within 0 to 100.
        PocketJammerItem.setCharge(stack, 150);
        assertEquals(100, getCharge(stack));
        PocketJammerItem.setCharge(stack, -5);
        assertEquals(0, getCharge(stack));
    }

    @Test
    void drainSpendsOneChargePerEightyTicksFromTheFirstEnabledJammer() {
        // Slots 3 and 5 hold two enabled jammers for one player; only the first in slot order is
        // expected to pay.
        ItemStack first = jammer(player, 3, 10), second = jammer(player, 5, 10);
        // Three more players 100 blocks apart: one whose jammer is switched off for a tick, a
        // spectator, and one with a single charge left.
        ServerPlayer switcher = player(100), spectator = player(200), emptying = player(300);
        spectator.spectator = true;
        ItemStack switched = jammer(switcher, 0, 10), watched = jammer(spectator, 0, 10), last = jammer(emptying, 0, 1);
        // Ticks 1 to 40, tick 41 with the switcher's jammer off, then ticks 42 to 79: after 79
        // ticks nothing may have been spent yet.
        tick(40);
        switched.m_41784_().m_128379_("Enabled", false);
        tick(1);
        switched.m_41784_().m_128379_("Enabled", true);
        tick(38);
        assertEquals(10, getCharge(first));
        DroneEntity lastDrone = drone(server.overworld(), 305);
        link(lastDrone, emptying, new ItemStack(new MonitorItem()));
        // Tick 80 is the first drain: first goes from 10 to 9, second and the spectator's stay at
        // 10, and the last jammer goes from 1 to 0 and turns itself off.
        tick(1);
        assertEquals(List.of(9, 10, 10, 0), List.of(getCharge(first), getCharge(second), getCharge(watched), getCharge(last)));
        assertFalse(isEnabled(last));
        // The drone 5 blocks from the emptying player must stay linked and keep all 300 rounds
        // through tick 80.
        assertTrue(lastDrone.getEntityData().m_135370_(DroneEntity.LINKED));
        assertEquals(300, lastDrone.getAmmoCount());
        // After 100 ticks in all, the switched jammer must still hold 10: the tick it spent off is
        // expected to keep it from paying within that span.
        tick(20);
        assertEquals(10, getCharge(switched));
    }

    @Test
    void dronesWithinNineBlocksAreDisconnectedAndDisarmed() {
        // The pilot stands 30 blocks on the other side, so only each drone's distance from the
        // jammer holder at x = 0 decides.
        jammer(player, 0, 10);
        ServerPlayer pilot = player(-30);
        ItemStack monitor = new ItemStack(new MonitorItem());
        pilot.m_150109_().setItem(40, monitor);
        // Drones at 9 and 9.1 blocks: 9 must count as inside the range and 9.1 as outside, so the
        // 9-block edge is inclusive.
        DroneEntity far = drone(server.overworld(), 9.1), near = drone(server.overworld(), 9);
        for (DroneEntity drone : List.of(far, near)) {
            link(drone, pilot, monitor);
            // Both drones also burn for 100 ticks, so the test can see fire cleared on the near
            // one only.
            drone.m_7311_(100);
        }
        tick(1);
        assertFalse(near.getEntityData().m_135370_(DroneEntity.LINKED));
        assertEquals("", near.getEntityData().m_135370_(DroneEntity.CONTROLLER));
        // The near drone must lose its fire ticks, ammo and firing flag, and the monitor must read
        // as unlinked with LinkedDrone none.
        assertEquals(List.of(0, 0), List.of(near.getRemainingFireTicks(), near.getAmmoCount()));
        assertFalse(near.isFire());
        assertEquals("{Linked=false, LinkedDrone=none}", monitor.m_41783_().toString());
        assertTrue(far.getEntityData().m_135370_(DroneEntity.LINKED));
        assertEquals(100, far.getRemainingFireTicks());
    }

    @Test
    void dronesNearAnEnabledJammerFreezeOnTheServerOnly() {
        ItemStack stack = jammer(player, 0, 10);
        DroneEntity drone = drone(server.overworld(), 5);
        // Adds a velocity of 1 along x on top of the drone's held forward and up inputs.
        drone.m_20334_(1, 0, 0);
        // The client player holds the same enabled stack, next to a drone 5 blocks away in its
        // client level.
        Player client = new Player(new Level(true));
        client.m_150109_().setItem(0, stack);
        DroneEntity clientDrone = drone(client.m_9236_(), 5);
        // The drones are ticked directly, not through the server. The server drone must stay at x
        // = 5 with zero velocity, its inputs cleared and its ammo untouched. The client drone
        // still fires one round, from 300 to 299.
        drone.m_6075_();
        clientDrone.m_6075_();
        assertEquals(List.of(new Vec3(5, 0, 0), new Vec3(0, 0, 0)), List.of(drone.position(), drone.getDeltaMovement()));
        assertEquals(300, drone.getAmmoCount());
        assertFalse(drone.forwardInputDown || drone.getEntityData().m_135370_(VehicleEntity.UP_INPUT_DOWN));
        assertEquals(299, clientDrone.getAmmoCount());

        // With the jammer off, a held forward input must move the drone again.
        stack.m_41784_().m_128379_("Enabled", false);
        drone.forwardInputDown = true;
        drone.m_6075_();
        assertNotEquals(new Vec3(5, 0, 0), drone.position());
    }
}
