// Stand-in for the Bukkit API: a projectile.
package org.bukkit.entity;

public class EnderPearl extends Entity {
}
