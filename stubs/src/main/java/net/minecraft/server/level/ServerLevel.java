// Stand-in for Minecraft's ServerLevel (SRG names): a server-side level of a MinecraftServer.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        // Filters players from the entities; Minecraft's ServerLevel keeps its own players list.
        return entitiesOf(ServerPlayer.class);
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return () -> entities;
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}
