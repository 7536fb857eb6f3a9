/*
 * Pulls a moving boat's vertical velocity toward the water surface beneath it on each
 * VehicleMoveEvent. It does nothing if the feature is disabled, if occupancy is required and the
 * boat is empty, if the boat is on ground, or while a stacked launch is tracked. Otherwise it
 * samples the water. When the surface is uneven or partly missing, it computes a damped, capped
 * spring velocity and applies it only if the change is large enough.
 */
package th.in.midnight_network.smoothboat.listener;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.entity.Boat;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.util.Vector;

import th.in.midnight_network.smoothboat.config.ConfigService;
import th.in.midnight_network.smoothboat.config.SmoothBoatConfig;
import th.in.midnight_network.smoothboat.physics.BuoyancyController;
import th.in.midnight_network.smoothboat.physics.LaunchTracker;
import th.in.midnight_network.smoothboat.physics.WaterSurfaceSampler;

public final class BoatPhysicsListener implements Listener {

    private final ConfigService configs;
    private final WaterSurfaceSampler water;
    private final LaunchTracker launches;

    public BoatPhysicsListener(
            ConfigService configs,
            WaterSurfaceSampler water,
            LaunchTracker launches
    ) {
        this.configs = configs;
        this.water = water;
        this.launches = launches;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onMove(VehicleMoveEvent event) {
        if (!(event.getVehicle() instanceof Boat boat)) {
            return;
        }
        SmoothBoatConfig config = configs.current();
        // The launch check stops this correction from pulling down a launch velocity set by
        // StackedBoatLaunchListener. isActive also removes expired entries as it checks them.
        if (
                !config.enabled()
                        || config.onlyOccupiedBoats() && boat.getPassengers().isEmpty()
                        || boat.isOnGround()
                        || launches.isActive(boat)
        ) {
            return;
        }

        Location location = boat.getLocation();
        Vector velocity = boat.getVelocity();
        Optional<WaterSurfaceSampler.WaterSample> sample = water.sample(
                location,
                config.sampleRadius(),
                velocity);
        // An empty sample means no water was found in any column. A sample with all five hits and
        // a spread within tolerance counts as flat water, which is left to vanilla movement.
        if (sample.isEmpty()
                || !sample.get().requiresCorrection(config.flatSurfaceTolerance())) {
            return;
        }

        // Worked example with defaults: boat at y 62.4, target 62.9, vy 0.0. That gives 0.0 × 0.8
        // + 0.5 × 0.35 = 0.175, which is within ±0.35.
        double nextY = BuoyancyController.verticalVelocity(
                location.getY(),
                sample.get().targetSurface() + config.targetOffset(),
                velocity.getY(),
                config.strength(),
                config.damping(),
                config.maxVerticalSpeed());
        // Changes smaller than minimumChange (default 0.002) are dropped, so a boat that has
        // nearly settled keeps its velocity untouched.
        if (Math.abs(nextY - velocity.getY()) < config.minimumChange()) {
            return;
        }
        // Only Y is replaced. The horizontal components are written back as they were read.
        velocity.setY(nextY);
        boat.setVelocity(velocity);
    }
}
