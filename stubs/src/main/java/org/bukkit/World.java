// Stand-in for Paper's org.bukkit.World: blocks are air where no water was placed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Levelled;
import org.bukkit.entity.Entity;

public class World {

    private static final Block AIR = new Block(Material.AIR, new BlockData() {});

    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    long gameTime;

    /**
     * Unset positions read as one shared air Block, while Paper builds a new Block on each call.
     */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), AIR);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setWater(int x, int y, int z, int level) {
        blocks.put(List.of(x, y, z), new Block(Material.WATER, (Levelled) () -> level));
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
