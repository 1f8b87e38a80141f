/*
 * Declares a class whose only member is a static plugin reference.
 */
package me.Fennemex.Ungodly;

public class Permissions {

    public static Ungodly plugin;

}
