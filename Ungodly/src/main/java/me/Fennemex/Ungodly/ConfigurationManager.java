/*
 * Keeps the Ungodly instance in a static field, so each construction replaces the shared value.
 */
package me.Fennemex.Ungodly;

public class ConfigurationManager {

    public static Ungodly plugin;

    // Creates Constructor
    public ConfigurationManager(Ungodly instance) {
        plugin = instance;
    }

    // Init Configuration
    public void initConfiguration() {
    }
}
