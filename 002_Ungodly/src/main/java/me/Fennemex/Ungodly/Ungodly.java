package me.Fennemex.Ungodly;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Ungodly extends JavaPlugin {

    // Add private Variables
    private final DamageListener DamageListener = new DamageListener(this);
    /**
     * These are built during plugin construction, before onEnable. Each one stores this in its
     * static plugin field.
     */
    private final UngodlyEntityListener UngodlyEL = new UngodlyEntityListener(this);
    private static final Logger log = Logger.getLogger("Minecraft");

    //ConfigurationManager Variables
    public ConfigurationManager cfg = new ConfigurationManager(this);

    //General Variables
    public boolean enabled;
    public static Ungodly plugin;

    @Override
    public void onEnable() {

        // Output Enable Message
        log.info("[Ungodly] has been enabled!");

        PluginManager pm = getServer().getPluginManager();

        //Register Events
        pm.registerEvents(DamageListener, this);
        pm.registerEvents(UngodlyEL, this);

        // Load or create config
        saveDefaultConfig();
        // Writes the loaded config straight back to disk after the default file is ensured.
        saveConfig();
        
        final String allowInteractNormalMobs = "allow-interact-normal-mobs";
        final String allowInteractNetherMobs = "allow-interact-nether-mobs";
        final String allowInteractEndMobs = "allow-interact-end-mobs";
        final String allowInteractPlayers = "allow-interact-players";
    }

    @Override
    public void onDisable() {
        this.saveConfig();
        log.info("[Ungodly] has been disabled!");
    }

    public void onReload() {
        reloadConfig();
        this.saveConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Matches the typed label, so an alias with another name skips the reload.
        if (commandLabel.equalsIgnoreCase("Ungodly")) {

            reloadConfig();
            sender.sendMessage(ChatColor.GOLD + "Ungodly Configuration Files reloaded.");
        }
        // Bukkit shows the command's usage text when this returns false. The enabled field stays
        // false unless something assigns it.
        return enabled;
    }
}
