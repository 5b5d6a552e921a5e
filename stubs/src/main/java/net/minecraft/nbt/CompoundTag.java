// Stand-in for Minecraft's CompoundTag (SRG names): named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean m_128471_(String key) { return Boolean.TRUE.equals(tags.get(key)); }

    public int m_128451_(String key) { return tags.get(key) instanceof Integer value ? value : 0; }

    public void m_128379_(String key, boolean value) { tags.put(key, value); }

    public void m_128405_(String key, int value) { tags.put(key, value); }

    public void m_128359_(String key, String value) { tags.put(key, value); }

    /**
     * Prints the Java map form, such as {Linked=false}, where Minecraft's CompoundTag prints SNBT.
     */
    @Override
    public String toString() { return tags.toString(); }
}
