/*
 * Registers one item and one creative tab through two deferred registers keyed by MOD_ID, then
 * adds DroneJammer::onServerTick as a listener on the game-wide Forge bus. The static
 * RegistryObject fields are only handles: nothing is built until the constructor attaches both
 * registers to the mod event bus. The tab's icon and content lambdas call POCKET_JAMMER.get(), so
 * they rely on the item already being registered when the tab runs them. The tab also names
 * another mod's tab key, superbwarfare:vehicle, in withTabsBefore.
 */
package com.ralrabex.pocketjammer;

import com.mojang.logging.LogUtils;
import com.ralrabex.pocketjammer.item.PocketJammerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(PocketJammerMod.MOD_ID)
public class PocketJammerMod {
    public static final String MOD_ID = "pocketjammer";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Holds the item supplier under MOD_ID until the register is attached to the mod bus in the
     * constructor.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);

    /**
     * The registry name becomes pocketjammer:pocket_jammer, and the supplier defers building the
     * item until registration runs rather than at class load.
     */
    public static final RegistryObject<Item> POCKET_JAMMER = ITEMS.register(
            "pocket_jammer",
            () -> new PocketJammerItem(new Item.Properties())
    );

    /**
     * The lambdas inside this builder read POCKET_JAMMER lazily, so the tab can be declared here
     * even though the item does not exist yet.
     */
    public static final RegistryObject<CreativeModeTab> POCKET_JAMMER_TAB = CREATIVE_MODE_TABS.register(
            "pocketjammer",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("item_group.pocketjammer.main"))
                    .withTabsBefore(CreativeModeTabs.f_256731_, ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("superbwarfare", "vehicle")))
                    .m_257737_(() -> POCKET_JAMMER.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // The item this mod registers is the only entry this tab adds.
                        output.m_246326_(POCKET_JAMMER.get());
                    })
                    .m_257652_()
    );

    public PocketJammerMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Both registers must be attached during mod construction, before the registration events
        // fire, or their RegistryObjects never get filled.
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // 注册干扰逻辑事件
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(
                com.ralrabex.pocketjammer.server.DroneJammer::onServerTick
        );

        LOGGER.info("Pocket Jammer loaded");
    }
}
