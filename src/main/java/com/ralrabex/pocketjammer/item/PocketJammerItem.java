/*
 * Keeps each jammer's on/off state and charge in the stack's tag under "Enabled" and "Charge".
 * m_7203_ toggles the state and m_7373_ displays both values. The static helpers isEnabled,
 * getCharge and setCharge give other code the same access. Reads through m_41783_ null-check the
 * tag and treat a missing one as off with zero charge. setCharge writes through m_41784_ and
 * clamps the value to the range 0..MAX_CHARGE.
 */
package com.ralrabex.pocketjammer.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** 便携干扰器 */
public class PocketJammerItem extends Item {
    /**
     * The upper bound is enforced only by setCharge; m_7203_ reads Charge but never writes it.
     */
    private static final int MAX_CHARGE = 100;
    private static final int CHARGE_DRAIN_TICKS = 80;

    public PocketJammerItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // The m_41784_ tag is used here without a null check, unlike the m_41783_ reads below.
            // Missing keys read as false and 0, so a stack that was never charged cannot be
            // switched on.
            CompoundTag tag = stack.m_41784_();
            boolean enabled = tag.m_128471_("Enabled");
            int charge = tag.m_128451_("Charge");

            // The toggle happens only while charge remains. For example, Enabled=false with
            // Charge=5 becomes Enabled=true, and the "on" message is shown.
            if (charge > 0) {
                tag.m_128379_("Enabled", !enabled);
                // The message key is built from the new state, !enabled, not the old one.
                player.m_5661_(
                        Component.m_237115_("item.pocketjammer.pocket_jammer.state." + (!enabled ? "on" : "off")),
                        true
                );
            } else {
                player.m_5661_(
                        Component.m_237115_("item.pocketjammer.pocket_jammer.no_charge"),
                        true
                );
            }
        }
        // Both sides return a result built from level.f_46443_, but the tag is changed only on the
        // branch where f_46443_ is false.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_("item.pocketjammer.pocket_jammer.desc"));
        tooltipComponents.add(Component.m_237119_());

        // m_41783_ can return null for a stack whose tag was never written; the tooltip then shows
        // off and 0.
        CompoundTag tag = stack.m_41783_();
        boolean enabled = tag != null && tag.m_128471_("Enabled");
        int charge = tag != null ? tag.m_128451_("Charge") : 0;

        tooltipComponents.add(Component.m_237110_(
                "item.pocketjammer.pocket_jammer.tooltip.state",
                Component.m_237115_("item.pocketjammer.pocket_jammer.state." + (enabled ? "on" : "off"))
        ));

        tooltipComponents.add(Component.m_237110_(
                "item.pocketjammer.pocket_jammer.tooltip.charge",
                charge
        ));

        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }

    /**
     * Reads without creating a tag, so callers can check any stack without changing it.
     */
    public static boolean isEnabled(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("Enabled");
    }

    public static int getCharge(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_("Charge") : 0;
    }

    public static void setCharge(ItemStack stack, int charge) {
        // Clamps the value before storing it: setCharge(s, 150) stores 100, and setCharge(s, -3)
        // stores 0. The tag is created if it is absent.
        stack.m_41784_().m_128405_("Charge", Math.min(MAX_CHARGE, Math.max(0, charge)));
    }

    public static int getMaxCharge() { return MAX_CHARGE; }

    public static int getChargeDrainTicks() { return CHARGE_DRAIN_TICKS; }
}
