/*
 * Records, for each boat UUID, the world game tick until which a launch stays in effect. The
 * concurrent map is shared by both listeners.
 */
package th.in.midnight_network.smoothboat.physics;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Boat;

public final class LaunchTracker {

    private final Map<UUID, Long> activeUntil = new ConcurrentHashMap<>();

    public boolean isActive(Boat boat) {
        // Long.MIN_VALUE as the default makes an untracked boat inactive.
        long until = activeUntil.getOrDefault(boat.getUniqueId(), Long.MIN_VALUE);
        if (boat.getWorld().getGameTime() < until) {
            return true;
        }
        // The two-argument remove deletes the entry only if it still holds the value read above,
        // so a mark written in between is kept.
        activeUntil.remove(boat.getUniqueId(), until);
        return false;
    }

    public void mark(Boat boat, long ticks) {
        activeUntil.put(boat.getUniqueId(), boat.getWorld().getGameTime() + ticks);
    }

    public void clear(Boat boat) {
        activeUntil.remove(boat.getUniqueId());
    }
}
