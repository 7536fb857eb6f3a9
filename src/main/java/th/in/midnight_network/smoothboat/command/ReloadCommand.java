/*
 * Reloads the config when the command runs and replies with the configured success message. If
 * reloading throws, it logs the exception at SEVERE and replies with the failure message instead.
 */
package th.in.midnight_network.smoothboat.command;

import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

import th.in.midnight_network.smoothboat.config.ConfigService;

public final class ReloadCommand implements CommandExecutor {

    private final Plugin plugin;
    private final ConfigService configs;

    public ReloadCommand(Plugin plugin, ConfigService configs) {
        this.plugin = plugin;
        this.configs = configs;
    }

    @Override
    public boolean onCommand(
            @NotNull CommandSender sender,
            @NotNull Command command,
            @NotNull String label,
            @NotNull String[] args) {
        try {
            configs.reload();
            sender.sendMessage(configs.current().reloadSuccess());
        } catch (RuntimeException exception) {
            plugin.getLogger().log(Level.SEVERE, "Failed to reload configuration", exception);
            sender.sendMessage(configs.current().reloadFailure());
        }
        // Arguments are ignored, and returning true means Bukkit never shows the usage text.
        return true;
    }
}
