// Stand-in for Minecraft's EntityType: only the type the entity constructors take.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
