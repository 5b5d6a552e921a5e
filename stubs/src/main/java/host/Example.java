// Stand-in host, the example start: boots the weaving, loads Pocket Jammer as Forge would, and runs
// its jobs on a stand-in server with two players and two drones.
package host;

import java.util.ArrayList;
import java.util.List;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.item.misc.MonitorItem;
import com.ralrabex.pocketjammer.PocketJammerMod;
import com.ralrabex.pocketjammer.item.PocketJammerItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Example {
    public static void main(String[] args) {
        WeavingService.boot();
        Run.run();
    }

    /** Kept apart from main so that no drone class loads before the weaving boots. */
    public static class Run {
        static void run() {
            load();
            CreativeModeTab tab = PocketJammerMod.POCKET_JAMMER_TAB.get();
            System.out.println("Tab '" + tab.getDisplayName().getString() + "' after " + tab.getTabsBefore() + ", icon "
                    + tab.getIconItem().m_41720_() + ", items " + tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());

            MinecraftServer server = new MinecraftServer();
            ServerPlayer player = new ServerPlayer(server.overworld()), pilot = new ServerPlayer(server.overworld());
            ItemStack monitor = new ItemStack(new MonitorItem());
            pilot.m_150109_().setItem(0, monitor);
            DroneEntity near = drone(server.overworld(), 5), far = drone(server.overworld(), 20);
            link(far, pilot, monitor);
            link(near, pilot, monitor);

            ItemStack jammer = PocketJammerMod.POCKET_JAMMER.get().m_7968_();
            for (int charge : new int[] {0, 100}) {
                // As /give @p pocketjammer:pocket_jammer{Charge:100} would.
                jammer.m_41784_().m_128405_("Charge", charge);
                player.m_150109_().setItem(0, jammer);
                jammer.m_41720_().m_7203_(server.overworld(), player, InteractionHand.MAIN_HAND);
            }
            List<Component> tooltip = new ArrayList<>(player.messages);
            jammer.m_41720_().m_7373_(jammer, server.overworld(), tooltip, TooltipFlag.NORMAL);
            tooltip.forEach(line -> System.out.println(line.getString()));

            for (int tick = 0; tick < 200; tick++) server.tickServer();
            for (DroneEntity drone : List.of(near, far)) {
                System.out.println("Drone at " + drone.position() + ", velocity " + drone.getDeltaMovement()
                        + ", LINKED " + drone.getEntityData().m_135370_(DroneEntity.LINKED)
                        + ", CONTROLLER '" + drone.getEntityData().m_135370_(DroneEntity.CONTROLLER)
                        + "', ammo " + drone.getAmmoCount() + ", fire " + drone.isFire());
            }
            System.out.println("Monitor " + monitor.m_41783_() + ", charge left " + PocketJammerItem.getCharge(jammer));
        }

        /** Loads the mod as Forge does: it is constructed, then the registration event reaches its bus. */
        public static void load() {
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            new PocketJammerMod(context);
            // A single RegisterEvent is posted here, while Forge posts one per registry, each
            // naming its registry key.
            context.getModEventBus().post(new RegisterEvent());
        }

        public static DroneEntity drone(Level level, double x) {
            DroneEntity drone = new DroneEntity(level);
            drone.setPos(x, 0, 0);
            drone.forwardInputDown = true;
            drone.getEntityData().m_135381_(VehicleEntity.UP_INPUT_DOWN, true);
            drone.setFire(true);
            drone.setAmmoCount(300);
            return drone;
        }

        public static void link(DroneEntity drone, ServerPlayer pilot, ItemStack monitor) {
            drone.getEntityData().m_135381_(DroneEntity.LINKED, true);
            drone.getEntityData().m_135381_(DroneEntity.CONTROLLER, pilot.m_20149_());
            monitor.m_41784_().m_128379_("Linked", true);
            monitor.m_41784_().m_128359_("LinkedDrone", drone.m_20149_());
        }
    }
}
