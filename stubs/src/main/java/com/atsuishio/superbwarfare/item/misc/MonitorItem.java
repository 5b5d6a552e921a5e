// Stand-in for Superb Warfare's MonitorItem: the drone controller a player holds.
package com.atsuishio.superbwarfare.item.misc;

import net.minecraft.world.item.Item;

public class MonitorItem extends Item {
    public MonitorItem() {
        super(new Properties().m_41487_(1));
    }
}
