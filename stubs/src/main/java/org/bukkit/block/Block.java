// Stand-in for Paper's org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * Holds no world or position, unlike Paper's Block.
 */
public class Block {

    private final Material type;
    private final BlockData data;

    public Block(Material type, BlockData data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public BlockData getBlockData() {
        return data;
    }
}
