/*
 * Removes a quitting player's name from the plugin's projectile lists so their bow mode does not
 * carry over to a later session.
 */
package org.dortezo.bowplus.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.dortezo.bowplus.BowPlus;

public class OnPlayerLeave implements Listener{
	
	private BowPlus plugin;
	
	public OnPlayerLeave(BowPlus plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e){
		Player player = e.getPlayer();
		String playerName = player.getName();
		// The else-if chain clears only the first list that holds the name, checked in the order
		// snowball, egg, fireball, ender pearl; a name that is also in a later list stays there.
		if(plugin.enabledPlayersSnowball.contains(playerName)){
			plugin.enabledPlayersSnowball.remove(playerName);
		}else if(plugin.enabledPlayersEggs.contains(playerName)){
			plugin.enabledPlayersEggs.remove(playerName);
		}else if(plugin.enabledPlayersFireball.contains(playerName)){
			plugin.enabledPlayersFireball.remove(playerName);
		}else if(plugin.enabledPlayersEnderPearl.contains(playerName)){
			plugin.enabledPlayersEnderPearl.remove(playerName);
		}
	}

}
