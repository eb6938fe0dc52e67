// Stand-in for the Bukkit API: an entity shoots a bow; the server reads back the projectile and the cancel flag.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityShootBowEvent {
	private final Entity entity;
	private Entity projectile;
	private boolean cancelled;

	public EntityShootBowEvent(Entity entity, Entity projectile) {
		this.entity = entity;
		this.projectile = projectile;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getProjectile() {
		return projectile;
	}

	public void setProjectile(Entity projectile) {
		this.projectile = projectile;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
