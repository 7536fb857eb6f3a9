// Stand-in for Paper's org.bukkit.event.vehicle.VehicleMoveEvent.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

/**
 * Lacks Paper's from and to locations.
 */
public class VehicleMoveEvent {

    private final Entity vehicle;

    public VehicleMoveEvent(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public Entity getVehicle() {
        return vehicle;
    }
}
