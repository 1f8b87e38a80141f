package me.Fennemex.Ungodly;

/**
 * Empty class with no members, so nothing reads permissions from it yet.
 */
public class Permissions {

}
