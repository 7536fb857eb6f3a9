// Stand-in for Paper's org.bukkit.Server, with the host's part: loading the plug-in, ticks, riding and the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Path root;

    public Server(Path root) {
        this.root = root;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(command.toString(), new PluginCommand());
        }
        String name = description.get("name").toString();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString())
                .getConstructor().newInstance();
        plugin.init(this, root.resolve("plugins").resolve(name), name);
        // Paper calls onLoad before onEnable, but this stub calls onEnable only.
        plugin.onEnable();
        return plugin;
    }

    /**
     * Each boat moves by its whole velocity with no gravity or drag, and gets a VehicleMoveEvent
     * every tick even if it stayed put; Paper fires that event only when the position changed.
     */
    public void tick() throws ReflectiveOperationException {
        world.gameTime++;
        for (Entity entity : List.copyOf(world.getEntities())) {
            entity.getScheduler().runDue(world.gameTime);
        }
        for (Entity entity : List.copyOf(world.getEntities())) {
            if (entity instanceof Boat boat) {
                boat.move();
                pluginManager.callEvent(new VehicleMoveEvent(boat));
            }
        }
    }

    public void ride(Boat boat, float yaw) throws ReflectiveOperationException {
        Location at = boat.getLocation();
        Player player = new Player(new Location(world, at.getX(), at.getY(), at.getZ(), yaw));
        // The passenger is added whatever the listeners do, because this stub's event cannot be
        // cancelled as Paper's can.
        pluginManager.callEvent(new VehicleEnterEvent(boat, player));
        boat.getPassengers().add(player);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(Path.of(""));
        server.load(new URLClassLoader(new URL[]{Path.of(args[0]).toUri().toURL()}, Server.class.getClassLoader()));
        CommandSender console = message ->
                System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
        List<Boat> boats = new ArrayList<>();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            PluginCommand command = server.getPluginCommand(words[0]);
            if (command != null) {
                command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
                continue;
            }
            double[] numbers = words[0].matches("water|boat|ride|tick")
                    ? Arrays.stream(words).skip(1).mapToDouble(Double::parseDouble).toArray()
                    : null;
            switch (words[0]) {
                case "water" -> server.world.setWater(
                        (int) numbers[0], (int) numbers[1], (int) numbers[2], (int) numbers[3]);
                case "boat" -> boats.add(new Boat(new Location(server.world, numbers[0], numbers[1], numbers[2], 0)));
                case "ride" -> server.ride(boats.get((int) numbers[0]), (float) numbers[1]);
                case "tick" -> {
                    for (int tick = 0; tick < (numbers.length == 0 ? 1 : numbers[0]); tick++) {
                        server.tick();
                        for (Boat boat : boats) {
                            System.out.println("tick " + server.world.gameTime + " boat " + boats.indexOf(boat)
                                    + " at " + boat.getLocation() + " velocity " + boat.getVelocity());
                        }
                    }
                }
                default -> System.out.println("Unknown command: " + words[0]);
            }
        }
    }
}
