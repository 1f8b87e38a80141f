/*
 * Stores the Ungodly instance statically, so constructing another handler overwrites it for all.
 */
package me.Fennemex.Ungodly;

public class InteractionHandler {

	public static Ungodly plugin;

	// Creates constructor
	public InteractionHandler(Ungodly instance) {
		plugin = instance;
	}
}
