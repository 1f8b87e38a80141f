// Stand-in for the Bukkit API (see README): a plug-in, its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    private Server server;
    private File dataFolder;
    private Config config;

    /** Called by the host before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The values of config.yml, read on first use. */
    public Config getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Unlike Bukkit, which also loads the bundled config.yml as default values, this stub reads
     * only the data folder's file, so a key missing there reads false.
     */
    public void reloadConfig() {
        try {
            Map<String, Object> values = Files.exists(configFile()) ? new Yaml().load(Files.readString(configFile())) : null;
            config = new Config(values == null ? new HashMap<>() : values);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the config.yml bundled with the plug-in to its data folder, unless one is there. */
    public void saveDefaultConfig() {
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            if (!Files.exists(configFile())) {
                Files.createDirectories(dataFolder.toPath());
                Files.copy(bundled, configFile());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.createDirectories(dataFolder.toPath());
            Files.writeString(configFile(), new Yaml(options).dump(getConfig().values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path configFile() {
        return new File(dataFolder, "config.yml").toPath();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        return false;
    }

    /** A config's values; a missing key reads false. */
    public static class Config {

        private final Map<String, Object> values;

        Config(Map<String, Object> values) {
            this.values = values;
        }

        public boolean getBoolean(String path) {
            return Boolean.TRUE.equals(values.get(path));
        }
    }
}
