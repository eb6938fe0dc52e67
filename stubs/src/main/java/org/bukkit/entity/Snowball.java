// Stand-in for the Bukkit API: a projectile.
package org.bukkit.entity;

public class Snowball extends Entity {
}
