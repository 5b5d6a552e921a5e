// Stand-in for Minecraft's Player (SRG names): inventory, hands, spectator flag and shown messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> messages = new ArrayList<>();
    public boolean spectator;
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(null, level);
    }

    public boolean m_5833_() { return spectator; }

    public Inventory m_150109_() { return inventory; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public ItemStack m_21205_() { return inventory.m_8020_(inventory.selected); }

    public ItemStack m_21206_() { return inventory.m_8020_(Inventory.SLOT_OFFHAND); }

    /**
     * The action-bar flag is ignored here; every message is only appended to messages, whether
     * meant for chat or the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }
}
