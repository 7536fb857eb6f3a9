// Stand-in for Paper's org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private Path configFile;
    private Logger logger;
    private FileConfiguration config;

    public final void init(Server server, Path dataFolder, String name) {
        this.server = server;
        this.configFile = dataFolder.resolve("config.yml");
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {}

    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public void saveDefaultConfig() {
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                Files.copy(defaults, configFile);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void reloadConfig() {
        try {
            // Parse errors propagate here, while Paper logs them and keeps an empty configuration.
            config = new FileConfiguration(new Yaml().load(Files.readString(configFile)));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public FileConfiguration getConfig() {
        // Null until reloadConfig runs, while Paper loads the file on the first call.
        return config;
    }
}
