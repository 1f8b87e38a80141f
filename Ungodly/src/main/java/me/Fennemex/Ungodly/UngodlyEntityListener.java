/*
 * A Bukkit Listener that declares no event handlers; its constructor stores Ungodly in a static
 * field.
 */
package me.Fennemex.Ungodly;

import org.bukkit.event.Listener;

public class UngodlyEntityListener implements Listener {

    public static Ungodly plugin;

    // Constructor adds plugin
    public UngodlyEntityListener(Ungodly instance) {
        plugin = instance;
    }
}
