/*
 * Reads config.yml into an immutable SmoothBoatConfig snapshot. Each numeric setting is clamped to
 * a fixed range and both messages are parsed as MiniMessage. The whole snapshot is published
 * through one volatile field, so readers on other threads see either all the old values or all the
 * new ones.
 */
package th.in.midnight_network.smoothboat.config;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConfigService {

    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    private final JavaPlugin plugin;
    /**
     * Stays null until reload() first runs, and callers use current() without a null check.
     */
    private volatile SmoothBoatConfig current;

    public ConfigService(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public SmoothBoatConfig current() {
        return current;
    }

    public void reload() {
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();
        // A missing key falls back to the shown default before clamping. For example, strength 3.0
        // becomes 2.0 and damping -0.5 becomes 0.0. The boat minimum is held between 2 and 8
        // because the launch listener counts the boarded boat itself as 1. If any read or parse
        // throws, current keeps its old snapshot.
        current = new SmoothBoatConfig(
                config.getBoolean("enabled", true),
                config.getBoolean("only-occupied-boats", false),
                clamp(config.getDouble("physics.strength", 0.35D), 0.0D, 2.0D),
                clamp(config.getDouble("physics.damping", 0.20D), 0.0D, 1.0D),
                clamp(config.getDouble("physics.max-vertical-speed", 0.35D), 0.01D, 2.0D),
                clamp(config.getDouble("physics.sample-radius", 0.65D), 0.1D, 1.5D),
                clamp(config.getDouble("physics.target-offset", 0.0D), -1.0D, 1.0D),
                clamp(config.getDouble("physics.minimum-change", 0.002D), 0.0D, 0.1D),
                clamp(config.getDouble("physics.flat-surface-tolerance", 0.01D), 0.0D, 0.5D),
                config.getBoolean("secrets.stacked-boat-launch.enabled", false),
                Math.clamp(config.getInt("secrets.stacked-boat-launch.minimum-boats", 2), 2, 8),
                clamp(config.getDouble("secrets.stacked-boat-launch.horizontal-power", 1.25D), 0.0D, 5.0D),
                clamp(config.getDouble("secrets.stacked-boat-launch.vertical-power", 1.40D), 0.1D, 5.0D),
                Math.clamp(config.getLong("secrets.stacked-boat-launch.cooldown-ticks", 40L), 0L, 1200L),
                MINI_MESSAGE.deserialize(config.getString(
                        "messages.reload-success",
                        "<green>SmoothBoat configuration reloaded.")),
                MINI_MESSAGE.deserialize(config.getString(
                        "messages.reload-failure",
                        "<red>SmoothBoat could not reload.")));
    }

    /**
     * Worked example: clamp(-0.3, 0.0, 1.0) gives min(1.0, -0.3) = -0.3, then max(0.0, -0.3) =
     * 0.0.
     */
    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
