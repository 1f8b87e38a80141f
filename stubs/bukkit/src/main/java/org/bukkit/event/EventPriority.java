// Stand-in for the Bukkit API (see README): handlers run from the first of these to the last.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Two of Bukkit's six priorities only.
     */
    NORMAL, HIGHEST
}
