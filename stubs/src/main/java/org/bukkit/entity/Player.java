// Stand-in for Paper's org.bukkit.entity.Player.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends Entity {

    public Player(Location location) {
        super(location);
    }
}
