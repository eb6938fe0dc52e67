/*
 * Replaces a player's bow shot with an egg when their name is in the plugin's egg list, and
 * cancels the shot when the config flag says so.
 */
package org.dortezo.bowplus.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.dortezo.bowplus.BowPlus;

public class Egg implements Listener{
	
	private BowPlus plugin;
	
	public Egg(BowPlus plugin){
		this.plugin = plugin;
	}
	
    @EventHandler
    public void onPlayerFireBow(EntityShootBowEvent e){
                // Non-player shooters, such as skeletons, are left untouched.
                if(e.getEntity() instanceof Player) {
                        Player player = (Player) e.getEntity();
                        if(plugin.enabledPlayersEggs.contains(player.getName())){
                                e.setProjectile(player.launchProjectile(org.bukkit.entity.Egg.class));
                                // Only a stored Boolean true matches; a string "true" leaves the
                                // shot uncancelled.
                                if(plugin.getConfig().get("Egg Event Canceled").equals(true)){
                                        e.setCancelled(true);
                                }
                        }
                }
     }
}
