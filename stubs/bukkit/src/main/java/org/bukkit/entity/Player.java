// Stand-in for the Bukkit API (see README): a player, who is also a command sender.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

    boolean hasPermission(String name);
}
