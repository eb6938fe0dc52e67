// Stand-in for the Bukkit API: the server console, which prints what it is sent.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}
}
