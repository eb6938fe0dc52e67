/*
 * Replaces a player's bow shot with a snowball launched from the player when their name is in the
 * plugin's snowball list; the "Snowball Event Canceled" config flag decides whether the shot is
 * also cancelled.
 */
package org.dortezo.bowplus.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.dortezo.bowplus.BowPlus;

public class Snowball implements Listener{
	
	private BowPlus plugin;
	
	public Snowball(BowPlus plugin){
		this.plugin = plugin;
	}
	
    @EventHandler
    public void onPlayerFireBow(EntityShootBowEvent e){
                if(e.getEntity() instanceof Player) {
                        Player player = (Player) e.getEntity();
                        // Membership is checked on each shot, so adding or removing a name takes
                        // effect on the next shot.
                        if(plugin.enabledPlayersSnowball.contains(player.getName())){
                                e.setProjectile(player.launchProjectile(org.bukkit.entity.Snowball.class));
                                if(plugin.getConfig().get("Snowball Event Canceled").equals(true)){
                                        e.setCancelled(true);
                                }
                        }
                }
     }
}
