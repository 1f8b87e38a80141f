/*
 * Decides whether a player's attack on an entity goes through. Each entity-on-entity damage event
 * whose damager is a Player without the bypass permissions is sorted by the victim's type into a
 * normal, nether, end or player group. That group's boolean in the plugin's config then either
 * cancels the hit with a red chat message or sets it uncancelled. The config is reached through
 * the static plugin reference set in the constructor and is looked up on every matching hit, so
 * values loaded by a config reload apply to the next attack.
 */
package me.Fennemex.Ungodly;

import org.bukkit.ChatColor;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Golem;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

    /**
     * Static, so every instance shares the one plugin last passed to a constructor; it must be set
     * before any event arrives.
     */
    public static Ungodly plugin;

    public DamageListener(Ungodly instance) {
        DamageListener.plugin = instance;
    }

    /**
     * Runs at HIGHEST priority, so its cancel or uncancel comes after lower-priority listeners
     * have acted.
     * Hits that they have cancelled are skipped.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) {
        Entity damaged = event.getEntity();
        // Damage with no attacking entity, such as a fall, arrives as a plain EntityDamageEvent
        // and is left untouched.
        if (!(event instanceof EntityDamageByEntityEvent)) return;
        EntityDamageByEntityEvent e = (EntityDamageByEntityEvent) event;
        Entity damager = e.getDamager();
        // Only attacks made by players are restricted.
        if (!(damager instanceof Player)) return;
        Player player = (Player) damager;
        // Holding either permission exempts the player from every group check below.
        if (player.hasPermission("ungodly.bypass") || player.hasPermission("ungodly.*")) {
            return;
        } else {
            // Normal mobs listener.
            // The damager is already known to be a Player here, so only the damaged entity's
            // type decides a match.
            if (damaged instanceof CaveSpider || damaged instanceof Chicken || damaged instanceof Cow
                    || damaged instanceof Creeper || damaged instanceof Golem || damaged instanceof IronGolem
                    || damaged instanceof MushroomCow || damaged instanceof NPC || damaged instanceof Ocelot
                    || damaged instanceof Pig || damaged instanceof Sheep || damaged instanceof Silverfish
                    || damaged instanceof Skeleton || damaged instanceof Slime || damaged instanceof Snowman
                    || damaged instanceof Spider || damaged instanceof Squid || damaged instanceof Wolf
                    || damaged instanceof Zombie && damager instanceof Player) {
                // A false flag cancels the hit; for example, a player without bypass hitting a
                // Zombie while allow-interact-normal-mobs is false loses the hit and gets the
                // message.
                if (!plugin.getConfig().getBoolean("allow-interact-normal-mobs")) {
                    event.setCancelled(true);
                    player.sendMessage(ChatColor.RED + "You may not attack while in God Mode.");
                } else if (plugin.getConfig().getBoolean("allow-interact-normal-mobs")) {
                    // Leaves a hit on these mobs uncancelled while this flag is true.
                    event.setCancelled(false);
                }
            }
            // Nether mobs listener.
            if (damaged instanceof Blaze || damaged instanceof MagmaCube || damaged instanceof PigZombie
                    || damaged instanceof Ghast && damager instanceof Player) {
                // Same cancel-or-uncancel rule as the normal group, keyed by
                // allow-interact-nether-mobs.
                if (!plugin.getConfig().getBoolean("allow-interact-nether-mobs")) {
                    event.setCancelled(true);
                    player.sendMessage(ChatColor.RED + "You may not attack while in God Mode.");
                } else if (plugin.getConfig().getBoolean("allow-interact-nether-mobs")) {
                    event.setCancelled(false);
                }
            }
            // End mobs listener.
            if (damaged instanceof Enderman || damaged instanceof EnderDragon && damager instanceof Player) {
                // End-mob group keyed by allow-interact-end-mobs; as with the other groups, a
                // victim outside its types leaves the event unchanged.
                if (!plugin.getConfig().getBoolean("allow-interact-end-mobs")) {
                    event.setCancelled(true);
                    player.sendMessage(ChatColor.RED + "You may not attack while in God Mode.");
                } else if (plugin.getConfig().getBoolean("allow-interact-end-mobs")) {
                    event.setCancelled(false);
                }
            }
            // Players listener.
            if (!plugin.getConfig().getBoolean("allow-interact-players") && damager instanceof Player
                    && damaged instanceof Player) {
                event.setCancelled(true);
                player.sendMessage(ChatColor.RED + "You may not attack while in God Mode.");
            } else if (plugin.getConfig().getBoolean("allow-interact-players") && damaged instanceof Player) {
                event.setCancelled(false);
            }
        }
    }
}
