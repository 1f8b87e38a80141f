// Stand-in for the Bukkit API (see README): anything that can be damaged.
package org.bukkit.entity;

public interface Entity {
}
