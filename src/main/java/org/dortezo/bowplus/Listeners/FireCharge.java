/*
 * Swaps a player's bow shot for a fireball launched from the player when their name is in the
 * plugin's fireball list, then cancels the shot if the "FireCharge Event Canceled" config flag is
 * Boolean true.
 */
package org.dortezo.bowplus.Listeners;

import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.dortezo.bowplus.BowPlus;

public class FireCharge implements Listener{
	
	private BowPlus plugin;
	
	public FireCharge(BowPlus plugin){
		this.plugin = plugin;
	}
	
    @EventHandler
    public void onPlayerFireBow(EntityShootBowEvent e){
                if(e.getEntity() instanceof Player) {
                        Player player = (Player) e.getEntity();
                        if(plugin.enabledPlayersFireball.contains(player.getName())){
                                // The new fireball becomes the event's projectile in place of the
                                // arrow the bow would have fired.
                                e.setProjectile(player.launchProjectile(Fireball.class));
                                if(plugin.getConfig().get("FireCharge Event Canceled").equals(true)){
                                        e.setCancelled(true);
                                }
                        }
                }
     }
}
