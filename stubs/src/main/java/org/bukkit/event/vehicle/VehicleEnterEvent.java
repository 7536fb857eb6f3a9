// Stand-in for Paper's org.bukkit.event.vehicle.VehicleEnterEvent.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

/**
 * Unlike Paper's event, this one cannot be cancelled.
 */
public class VehicleEnterEvent {

    private final Entity vehicle;
    private final Entity entered;

    public VehicleEnterEvent(Entity vehicle, Entity entered) {
        this.vehicle = vehicle;
        this.entered = entered;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getEntered() {
        return entered;
    }
}
