// Stand-in for Paper's org.bukkit.entity.Entity: it moves only when the host moves it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    private Vector velocity = new Vector();
    private final List<Entity> passengers = new ArrayList<>();
    private final EntityScheduler scheduler = new EntityScheduler(this);
    private boolean valid = true;

    public Entity(Location location) {
        this.location = location.clone();
        getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    /**
     * Always false in this stub, while Paper reports whether the entity rests on a block.
     */
    public boolean isOnGround() {
        return false;
    }

    public boolean isValid() {
        return valid;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    /**
     * Compares centre positions only, where Paper grows the entity's bounding box by these
     * distances.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getEntities().stream()
                .filter(other -> other != this
                        && Math.abs(other.location.getX() - location.getX()) <= x
                        && Math.abs(other.location.getY() - location.getY()) <= y
                        && Math.abs(other.location.getZ() - location.getZ()) <= z)
                .toList();
    }

    public EntityScheduler getScheduler() {
        return scheduler;
    }

    public void move() {
        location.add(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public void remove() {
        valid = false;
        getWorld().getEntities().remove(this);
        scheduler.runDue(Long.MAX_VALUE);
    }
}
