// Stand-in for Paper's org.bukkit.block.data.Levelled.
package org.bukkit.block.data;

public interface Levelled extends BlockData {

    int getLevel();
}
