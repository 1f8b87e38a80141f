package me.Fennemex.Ungodly;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

    public static Ungodly plugin;

    // Constructor adds plugin
    public DamageListener(Ungodly instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageEvent event) {

        Entity EventEntity = event.getEntity();
        
        // Only entity-on-entity damage is judged here. Falls, fire and other damage pass through
        // unchanged.
        if(!(event instanceof EntityDamageByEntityEvent)) {
            return;
        }

        EntityDamageByEntityEvent entEvent = (EntityDamageByEntityEvent) event;
        Entity realdamager = entEvent.getDamager();

        // When this key is false, damage dealt by a player is cancelled. Any other damager gets
        // the event un-cancelled. At HIGHEST priority this overrides cancellations from
        // lower-priority handlers. When the key is true, the event is left alone.
        if(!plugin.getConfig().getBoolean("allow-interact-normal-mobs")) {
            if(realdamager instanceof Player) {
                event.setCancelled(true);
                Player player = (Player) realdamager;
                player.sendMessage(ChatColor.DARK_RED + "Do not attack while in God Mode.");
            } else {
                event.setCancelled(false);
            }
        }
    }
}
