// Stand-in for the Bukkit API (see README): a mob type.
package org.bukkit.entity;

public interface Skeleton extends Entity {
}
