/*
 * Replaces a player's bow shot with an ender pearl launched from that player when their name is in
 * the plugin's ender pearl list, and cancels the shot when its config flag is set.
 */
package org.dortezo.bowplus.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.dortezo.bowplus.BowPlus;

public class EnderPearl implements Listener{
	
	private BowPlus plugin;
	
	public EnderPearl(BowPlus plugin){
		this.plugin = plugin;
	}
	
    @EventHandler
    public void onPlayerFireBow(EntityShootBowEvent e){
                if(e.getEntity() instanceof Player) {
                        Player player = (Player) e.getEntity();
                        // The lookup is by player name, so the list holds names rather than player
                        // objects or UUIDs.
                        if(plugin.enabledPlayersEnderPearl.contains(player.getName())){
                                e.setProjectile(player.launchProjectile(org.bukkit.entity.EnderPearl.class));
                                if(plugin.getConfig().get("EnderPearl Event Canceled").equals(true)){
                                        e.setCancelled(true);
                                }
                        }
                }
     }
}
