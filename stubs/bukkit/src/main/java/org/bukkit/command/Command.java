// Stand-in for the Bukkit API (see README): a command from plugin.yml; the plug-in reads nothing of it.
package org.bukkit.command;

public class Command {
}
