/*
 * Runs the plug-in end to end on the stub server, where each test builds a fresh Server in a
 * temporary folder and loads the plug-in from the plugin.yml on the test class path. Tests drive
 * it by writing config.yml and running smoothboatreload, by placing water and boats, and by
 * ticking. Boats are judged by velocity alone, since the stub moves each boat by its velocity
 * every tick and never alters the velocity itself.
 */
package th.in.midnight_network.smoothboat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Boat;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import th.in.midnight_network.smoothboat.config.ConfigService;
import th.in.midnight_network.smoothboat.physics.BuoyancyController;

class SmoothBoatPluginTest {

    @TempDir
    Path root;

    private Server server;
    private JavaPlugin plugin;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new Server(root);
        plugin = server.load(getClass().getClassLoader());
    }

    /**
     * The data folder must already exist, and the plug-in's start creates it when it saves the
     * default config that the first test reads. Messages are flattened to plain text, so
     * formatting tags in them drop out.
     */
    private String reload(String yaml) throws IOException {
        Files.writeString(root.resolve("plugins/SmoothBoat/config.yml"), yaml);
        StringBuilder answer = new StringBuilder();
        server.getPluginCommand("smoothboatreload").execute(
                message -> answer.append(PlainTextComponentSerializer.plainText().serialize(message)),
                "smoothboatreload",
                new String[0]);
        return answer.toString();
    }

    // 3x3 water at y 62; the row at z + 1, ahead of a boat facing yaw 0, at level 4.
    private Boat boatOverWater(double x, int forwardLevel) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // The (int) cast truncates, so x 0.5 covers block columns -1 to 1 and x 10.5
                // covers 9 to 11.
                server.world.setWater((int) x + dx, 62, dz, dz == 1 ? forwardLevel : 0);
            }
        }
        return new Boat(new Location(server.world, x, 63.4D, 0.5D, 0.0F));
    }

    @Test
    void startSavesDefaultConfigAndRegistersReload() throws IOException {
        String defaults = Files.readString(root.resolve("plugins/SmoothBoat/config.yml"));
        assertEquals("SmoothBoat configuration reloaded.", reload(defaults));
    }

    @Test
    void reloadClampsValuesAndKeepsSettingsWhenYamlIsInvalid() throws IOException {
        assertEquals("Reloaded!", reload("""
                physics: {strength: 9}
                secrets: {stacked-boat-launch: {minimum-boats: 1}}
                messages: {reload-success: "<green>Reloaded!", reload-failure: "<red>Old settings kept."}
                """));
        // A separate ConfigService reads the same file to expose the clamped values: strength 9
        // becomes 2.0 and minimum-boats 1 becomes 2.
        ConfigService configs = new ConfigService(plugin);
        configs.reload();
        assertEquals(2.0D, configs.current().strength());
        assertEquals(2, configs.current().stackedLaunchMinimumBoats());
        // Broken YAML answers with the failure text from the last good reload, which shows those
        // settings stayed in force.
        assertEquals("Old settings kept.", reload("physics: [unclosed"));
    }

    @Test
    void smoothingSteersTowardLeadingSurfaceOnlyOverUnevenWater() throws Exception {
        Boat uneven = boatOverWater(0.5D, 4);
        Boat flat = boatOverWater(10.5D, 0);
        Boat dry = new Boat(new Location(server.world, 20.5D, 63.4D, 0.5D, 0.0F));
        // At x 11.9 the boat sits in column 11, the flat pool's edge, so column 12 beside it is
        // dry.
        Boat partlyCovered = new Boat(new Location(server.world, 11.9D, 63.4D, 0.5D, 0.0F));
        server.tick();
        // The value comes from the plug-in's own controller, so the formula is not repeated here.
        double expected = BuoyancyController.verticalVelocity(63.4D, 62.5D, 0.0D, 0.35D, 0.20D, 0.35D);
        assertEquals(expected, uneven.getVelocity().getY(), 1.0E-9D);
        assertEquals(0.0D, flat.getVelocity().lengthSquared() + dry.getVelocity().lengthSquared());
        assertNotEquals(0.0D, partlyCovered.getVelocity().getY());

        reload("enabled: false");
        server.tick();
        // The stub never damps velocity, so with the plug-in disabled the uneven boat keeps the
        // first tick's value.
        assertEquals(expected, uneven.getVelocity().getY(), 1.0E-9D);
    }

    @Test
    void launchThrowsStackedBoatsAndHoldsOffSmoothingDuringCooldown() throws Exception {
        reload("secrets: {stacked-boat-launch: {enabled: true}}");
        Boat launched = boatOverWater(0.5D, 4);
        // A second boat on the same spot forms the stack.
        boatOverWater(0.5D, 4);
        Boat lone = new Boat(new Location(server.world, 20.5D, 63.4D, 0.5D, 0.0F));
        Boat removed = boatOverWater(10.5D, 4);
        boatOverWater(10.5D, 4);
        // Yaw 90 gives the stub direction (-1, 0, about 6e-17), so riders face -x.
        server.ride(launched, 90.0F);
        server.ride(lone, 90.0F);
        server.ride(removed, 90.0F);
        // In the stub, removal fires the retired callbacks of the boat's pending tasks at once.
        removed.remove();
        server.tick();
        // Launched to x -0.75, still over the uneven water: only the cooldown keeps smoothing off.
        assertEquals("(-1.25, 1.40, 0.00)", launched.getVelocity().toString());
        assertEquals(0.0D, lone.getVelocity().lengthSquared() + removed.getVelocity().lengthSquared());

        // The retired callback cleared the removed boat's cooldown: smoothing takes it again.
        server.getPluginManager().callEvent(new VehicleMoveEvent(removed));
        assertNotEquals(0.0D, removed.getVelocity().getY());
    }
}
