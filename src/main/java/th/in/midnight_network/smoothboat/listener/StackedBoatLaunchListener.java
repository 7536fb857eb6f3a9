/*
 * When a player boards a boat that overlaps enough other boats, it throws the boat along the
 * player's horizontal facing with a set upward speed. The handler runs at MONITOR and ignores
 * cancelled events, so it reacts only to boardings that go ahead. The boat is marked in the shared
 * LaunchTracker for the cooldown, which blocks repeat launches and pauses buoyancy correction. The
 * velocity is applied one tick later on the boat's own scheduler.
 */
package th.in.midnight_network.smoothboat.listener;

import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

import th.in.midnight_network.smoothboat.config.ConfigService;
import th.in.midnight_network.smoothboat.config.SmoothBoatConfig;
import th.in.midnight_network.smoothboat.physics.LaunchTracker;

public final class StackedBoatLaunchListener implements Listener {

    private final Plugin plugin;
    private final ConfigService configs;
    private final LaunchTracker launches;

    public StackedBoatLaunchListener(
            Plugin plugin,
            ConfigService configs,
            LaunchTracker launches
    ) {
        this.plugin = plugin;
        this.configs = configs;
        this.launches = launches;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEnter(VehicleEnterEvent event) {
        if (!(event.getVehicle() instanceof Boat boat)
                || !(event.getEntered() instanceof Player player)) {
            return;
        }

        SmoothBoatConfig config = configs.current();
        if (!config.stackedLaunchEnabled()) {
            return;
        }

        // The count starts at 1 for the boarded boat, since getNearbyEntities leaves out the
        // entity it is called on. Two stacked boats therefore give 2, which meets the default
        // minimum.
        int overlappingBoats = 1;
        for (Entity nearby : boat.getNearbyEntities(0.90D, 0.75D, 0.90D)) {
            if (nearby instanceof Boat) {
                overlappingBoats++;
            }
        }
        if (overlappingBoats < config.stackedLaunchMinimumBoats()
                || launches.isActive(boat)) {
            return;
        }

        // The mark is set before scheduling, so a second boarding before the delayed task runs
        // sees isActive and returns.
        launches.mark(boat, config.stackedLaunchCooldownTicks());
        // Zeroing Y keeps the push horizontal. A player looking straight up or down leaves an
        // almost zero vector, so +Z is used instead of normalising it.
        Vector direction = player.getLocation().getDirection().setY(0.0D);
        if (direction.lengthSquared() < 0.0001D) {
            direction = new Vector(0.0D, 0.0D, 1.0D);
        } else {
            direction.normalize();
        }
        // setY comes after multiply, so the vertical power is not scaled. Facing due east with
        // defaults gives (1.25, 1.40, 0).
        Vector launch = direction
                .multiply(config.stackedLaunchHorizontalPower())
                .setY(config.stackedLaunchVerticalPower());

        // The retired callback clears the mark if the boat is removed before the task runs. After
        // a successful launch the mark stays until the cooldown expires.
        boat.getScheduler().runDelayed(
                plugin,
                task -> {
                    // Checked again because the boat may be removed, or the player may leave it,
                    // during the one-tick delay.
                    if (boat.isValid() && boat.getPassengers().contains(player)) {
                        boat.setVelocity(launch);
                    }
                },
                () -> launches.clear(boat),
                1L);
    }
}
