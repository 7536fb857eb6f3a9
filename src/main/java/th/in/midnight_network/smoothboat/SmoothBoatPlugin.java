/*
 * Sets the plugin up at startup. It writes the default config file when none exists and loads it
 * once. It then builds one config service and one launch tracker and passes them to both listeners
 * and the reload command. Because the tracker is shared, the launch listener can pause buoyancy
 * correction on a boat it has just thrown.
 */
package th.in.midnight_network.smoothboat;

import java.util.Objects;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import th.in.midnight_network.smoothboat.command.ReloadCommand;
import th.in.midnight_network.smoothboat.config.ConfigService;
import th.in.midnight_network.smoothboat.listener.BoatPhysicsListener;
import th.in.midnight_network.smoothboat.listener.StackedBoatLaunchListener;
import th.in.midnight_network.smoothboat.physics.LaunchTracker;
import th.in.midnight_network.smoothboat.physics.WaterSurfaceSampler;

public final class SmoothBoatPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        ConfigService configs = new ConfigService(this);
        // This must run before the listeners are registered, because current() stays null until
        // the first reload and both listeners read it on every event.
        configs.reload();
        LaunchTracker launches = new LaunchTracker();
        getServer().getPluginManager().registerEvents(
                new BoatPhysicsListener(configs, new WaterSurfaceSampler(), launches), this);
        getServer().getPluginManager().registerEvents(
                new StackedBoatLaunchListener(this, configs, launches), this);
        command("smoothboatreload").setExecutor(new ReloadCommand(this, configs));
        getLogger().info("SmoothBoat enabled for Paper/Folia 26.2.");
    }

    /**
     * Stops enabling with a message that names the command if plugin.yml does not declare it,
     * instead of a bare NullPointerException from setExecutor.
     */
    private PluginCommand command(String name) {
        return Objects.requireNonNull(getCommand(name), "Command missing from plugin.yml: " + name);
    }
}
