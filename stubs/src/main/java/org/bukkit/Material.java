// Stand-in for Paper's org.bukkit.Material.
package org.bukkit;

public enum Material {
    AIR,
    WATER
}
