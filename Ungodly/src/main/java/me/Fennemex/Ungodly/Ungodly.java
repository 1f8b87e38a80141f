/*
 * Plugin entry point: on enable it registers the damage and entity listeners and makes sure
 * config.yml exists, whose allow-interact flags DamageListener reads on each attack. On disable it
 * reloads the config from disk and saves it back, and the ungodly command's reload argument
 * re-reads the file so edits apply without a restart.
 */
package me.Fennemex.Ungodly;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Ungodly extends JavaPlugin {

    public static Ungodly plugin;

    /**
     * Built in a field initializer, so the listener receives this plugin during construction and
     * stores it in its static field before onEnable registers it.
     */
    private final DamageListener DamageListener = new DamageListener(this);
    private final UngodlyEntityListener UngodlyEL = new UngodlyEntityListener(this);
    private static final Logger log = Logger.getLogger("Minecraft");

    //ConfigurationManager Variables
    public ConfigurationManager cfg = new ConfigurationManager(this);

    //General Variables
    public boolean enabled;

    @Override
    public void onEnable() {
        // Output Enable Message
        log.info("[Ungodly] has been enabled!");

        PluginManager pm = this.getServer().getPluginManager();

        //Register Events
        pm.registerEvents(DamageListener, this);
        pm.registerEvents(UngodlyEL, this);

        // Load or create config
        // The file check only chooses whether to log; saveDefaultConfig writes the bundled default
        // and keeps an existing file.
        File file = new File(this.getDataFolder() + File.separator + "config.yml");
        if (!file.exists()) {
            log.info("[Ungodly] No config.yml found, creating one for you...");
            this.saveDefaultConfig();
        }
        // Writes the loaded config back to config.yml on every enable, whether or not the file was
        // just created.
        saveConfig();

        final String allowInteractNormalMobs = "allow-interact-normal-mobs";
        final String allowInteractNetherMobs = "allow-interact-nether-mobs";
        final String allowInteractEndMobs = "allow-interact-end-mobs";
        final String allowInteractPlayers = "allow-interact-players";
    }

    @Override
    public void onDisable() {
        // Reloading first means the file's current contents, not the values held in memory, are
        // what gets saved back.
        this.reloadConfig();
        this.saveConfig();
        log.info("[Ungodly] has been disabled!");
    }

    public void onReload() {
        reloadConfig();
        this.saveConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
        // Matches the label typed, not cmd.getName(), so an alias of the command falls through to
        // the final false.
        if (commandLabel.equalsIgnoreCase("Ungodly")) {
            // The first argument is matched case-insensitively and later arguments are ignored, so
            // "/ungodly reload now" still reloads.
            if (args.length > 0 && args[0].equalsIgnoreCase("Reload")) {
                this.reloadConfig();
                sender.sendMessage(ChatColor.GOLD + "Ungodly Configuration Files reloaded.");
                return true;
            } else if (args.length > 1) {
                sender.sendMessage(ChatColor.RED + "Too many arguments.");
            }
            sender.sendMessage(ChatColor.GREEN + "This is not a valid command yet.");
            // Bukkit shows the command's usage text when this returns false.
            return false;
        }
        return false;
    }
}
