/*
 * Handles the BowPlus chat command. With one argument it switches the calling player's bow mode or
 * prints help, and with none it prints plugin information. Each of the four mode branches follows
 * the same order: reject non-player senders, check permissions, check the mode's config flag, then
 * toggle the player's name in the matching list on the plugin. Switching a mode on first removes
 * the name from another list, which keeps every name in at most one list.
 */
package org.dortezo.bowplus;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class Commands implements CommandExecutor {
	private BowPlus plugin;

	public Commands(BowPlus plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns false only when more than one argument is given, which makes Bukkit show the
	 * command's usage text. Every other case returns true, including an unrecognised single
	 * argument such as "foo", which matches no branch and sends no message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (args.length == 1) {

			// Argument matching ignores case, so "EGG" and "egg" both pick this branch.
			if (args[0].equalsIgnoreCase("egg")) {
				// Modes are stored per player name, so the console cannot toggle one; it gets a
				// message and true, so no usage text is shown.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.RED
							+ "Sorry this command can only be use in game.");
					return true;
				} else {
					Player p = (Player) sender;
					String pName = p.getName();
					// Any of four nodes grants this mode: the all node, admin, the general use
					// node, or the egg-specific one. Permission is checked before the config flag,
					// so a player without it never learns whether the mode is switched off.
					if (p.hasPermission(new Permissions().all)
							|| p.hasPermission(new Permissions().admin)
							|| p.hasPermission(new Permissions().Use)
							|| p.hasPermission(new Permissions().UseEggBow)) {
						// The flag is compared with Boolean true, so any other stored value, such
						// as the string "true", counts as disabled.
						if (plugin.getConfig().get("Egg Bow Enabled").equals(
								true)) {

							// A second egg command while the mode is on turns it off and stops
							// here, so the command acts as a toggle.
							if (plugin.enabledPlayersEggs.contains(pName)) {
								plugin.enabledPlayersEggs.remove(pName);
								p.sendMessage(ChatColor.GREEN + "[BowPlus]"
										+ ChatColor.WHITE
										+ " Egg Bow Disabled!");
								return true;
							}

							// Only the first list holding the name is cleared. That is enough
							// because enabling any mode goes through this same step, so a name is
							// in at most one list. Example: with the name in the snowball list,
							// the fireball check fails, the snowball check succeeds and removes
							// it, and then the name is added to the egg list.
							if (plugin.enabledPlayersFireball.contains(pName))
								plugin.enabledPlayersFireball.remove(pName);
							else if (plugin.enabledPlayersSnowball
									.contains(pName))
								plugin.enabledPlayersSnowball.remove(pName);
							else if (plugin.enabledPlayersEnderPearl
									.contains(pName))
								plugin.enabledPlayersEnderPearl.remove(pName);

							plugin.enabledPlayersEggs.add(pName);
							p.sendMessage("" + ChatColor.GREEN + "[BowPlus]"
									+ ChatColor.WHITE + " Egg Bow Enabled!");
						} else
							p.sendMessage(ChatColor.GREEN + "[BowPlus]"
									+ ChatColor.WHITE
									+ " Egg Bow is Disabled in the Configuration");

					} else
						p.sendMessage(ChatColor.GREEN + "[BowPlus]"
								+ ChatColor.WHITE
								+ " You Do Not Have Permission To Perform This Command");

				}

			}

			else if (args[0].equalsIgnoreCase("firecharge")
					|| args[0].equalsIgnoreCase("fireball")
					|| args[0].equalsIgnoreCase("charge")) {
				// Same sequence as the egg branch, under three accepted spellings and with the
				// FireCharge flag and node.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.RED
							+ "Sorry this command can only be use in game.");
					return true;
				} else {
					Player p = (Player) sender;
					String pName = p.getName();
					if (p.hasPermission(new Permissions().all)
							|| p.hasPermission(new Permissions().admin)
							|| p.hasPermission(new Permissions().Use)
							|| p.hasPermission(new Permissions().UseFireChargeBow)) {
						if (plugin.getConfig()
								.get("FireCharge Bow Enabled").equals(true)) {

							if (plugin.enabledPlayersFireball.contains(pName)) {
								plugin.enabledPlayersFireball.remove(pName);
								p.sendMessage(ChatColor.GREEN + "[BowPlus]"
										+ ChatColor.WHITE
										+ " Fireball Bow Disabled!");
								return true;
							}

							if (plugin.enabledPlayersEggs.contains(pName))
								plugin.enabledPlayersEggs.remove(pName);
							else if (plugin.enabledPlayersSnowball
									.contains(pName))
								plugin.enabledPlayersSnowball.remove(pName);
							else if (plugin.enabledPlayersEnderPearl
									.contains(pName))
								plugin.enabledPlayersEnderPearl.remove(pName);

							plugin.enabledPlayersFireball.add(pName);
							p.sendMessage("" + ChatColor.GREEN + "[BowPlus]"
									+ ChatColor.WHITE + " Fireball Bow Enabled!");
						} else
							p.sendMessage(ChatColor.GREEN + "[BowPlus]"
									+ ChatColor.WHITE
									+ " FireCharge Bow is Disabled in the Configuration");
					} else
						p.sendMessage(ChatColor.GREEN + "[BowPlus]"
								+ ChatColor.WHITE
								+ " You Do Not Have Permission To Perform This Command");
				}
			} else if (args[0].equalsIgnoreCase("snowball")) {
				// Unlike the two branches above, this one returns early for non-players instead of
				// using an else, but the outcome is the same.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.RED
							+ "Sorry this command can only be use in game.");
					return true;
				}
				Player p = (Player) sender;
				String pName = p.getName();
				if (p.hasPermission(new Permissions().all)
						|| p.hasPermission(new Permissions().admin)
						|| p.hasPermission(new Permissions().Use)
						|| p.hasPermission(new Permissions().UseSnowballBow)) {
					if (plugin.getConfig().get("Snowball Bow Enabled").equals(
							true)) {

						if (plugin.enabledPlayersSnowball.contains(pName)) {
							plugin.enabledPlayersSnowball.remove(pName);
							p.sendMessage(ChatColor.GREEN + "[BowPlus]"
									+ ChatColor.WHITE
									+ " Snowball Bow Disabled!");
							return true;
						}

						if (plugin.enabledPlayersEggs.contains(pName))
							plugin.enabledPlayersEggs.remove(pName);
						else if (plugin.enabledPlayersFireball.contains(pName))
							plugin.enabledPlayersFireball.remove(pName);
						else if (plugin.enabledPlayersEnderPearl
								.contains(pName))
							plugin.enabledPlayersEnderPearl.remove(pName);

						plugin.enabledPlayersSnowball.add(pName);
						p.sendMessage("" + ChatColor.GREEN + "[BowPlus]"
								+ ChatColor.WHITE + " Snowball Bow Enabled!");
					} else
						p.sendMessage(ChatColor.GREEN + "[BowPlus]"
								+ ChatColor.WHITE
								+ " Snowball Bow is Disabled in the Configuration");
				} else
					p.sendMessage(ChatColor.GREEN + "[BowPlus]"
							+ ChatColor.WHITE
							+ " You Do Not Have Permission To Perform This Command");
			}

			else if (args[0].equalsIgnoreCase("enderpearl")
					|| args[0].equalsIgnoreCase("pearl")) {
				// Accepts enderpearl or pearl; the clearing chain below checks the other three
				// lists in egg, fireball, snowball order.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.RED
							+ "Sorry this command can only be use in game.");
					return true;
				}
				Player p = (Player) sender;
				String pName = p.getName();
				if (p.hasPermission(new Permissions().all)
						|| p.hasPermission(new Permissions().admin)
						|| p.hasPermission(new Permissions().Use)
						|| p.hasPermission(new Permissions().UseEnderPearlBow)) {
					if (plugin.getConfig().get("EnderPearl Bow Enabled").equals(
							true)) {

						if (plugin.enabledPlayersEnderPearl.contains(pName)) {
							plugin.enabledPlayersEnderPearl.remove(pName);
							p.sendMessage(ChatColor.GREEN + "[BowPlus]"
									+ ChatColor.WHITE
									+ " EnderPearl Bow Disabled!");
							return true;
						}

						if (plugin.enabledPlayersEggs.contains(pName))
							plugin.enabledPlayersEggs.remove(pName);
						else if (plugin.enabledPlayersFireball.contains(pName))
							plugin.enabledPlayersFireball.remove(pName);
						else if (plugin.enabledPlayersSnowball.contains(pName))
							plugin.enabledPlayersSnowball.remove(pName);

						plugin.enabledPlayersEnderPearl.add(pName);
						p.sendMessage("" + ChatColor.GREEN + "[BowPlus]"
								+ ChatColor.WHITE + " EnderPearl Bow Enabled!");
					} else
						p.sendMessage(ChatColor.GREEN + "[BowPlus]"
								+ ChatColor.WHITE
								+ " EnderPearl Bow is Disabled in the Configuration");
				} else
					p.sendMessage(ChatColor.GREEN + "[BowPlus]"
							+ ChatColor.WHITE
							+ " You Do Not Have Permission To Perform This Command");
			}

			else if (args[0].equalsIgnoreCase("help")) {
				// Help needs no player or permission, so it also works from the console; it only
				// lists commands and changes no state.
				sender.sendMessage(ChatColor.GOLD + "======== " + ChatColor.RESET + ChatColor.BOLD + ChatColor.RED + "BowPlus Help"
						+ ChatColor.RESET + ChatColor.GOLD + "========");
				sender.sendMessage("" + ChatColor.GOLD + "Commands:");
				sender.sendMessage("" + ChatColor.GOLD + "/bowplus help " + ChatColor.RESET + ChatColor.RED
						+ " Display this menu.");
				sender.sendMessage("" + ChatColor.GOLD + "/bowplus egg " + ChatColor.RESET + ChatColor.RED
						+ "Enables the egg bow.");
				sender.sendMessage("" + ChatColor.GOLD + "/bowplus firecharge " + ChatColor.RESET + ChatColor.RED
						+ "Enables the firecharge bow.");
				sender.sendMessage("" + ChatColor.GOLD + "/bowplus snowball " + ChatColor.RESET + ChatColor.RED
						+ "Enables the snowball bow.");
				sender.sendMessage("" + ChatColor.GOLD + "/bowplus enderpearl " + ChatColor.RESET + ChatColor.RED
						+ "Enables the enderpearl bow.");

			}
		} else if (args.length == 0) {
			// With no arguments, any sender gets the plugin's full name and author list from its
			// description file.
			sender.sendMessage(ChatColor.GOLD + "================= " + ChatColor.RESET + ChatColor.BOLD + ChatColor.RED
					+ "BowPlus " + ChatColor.RESET + ChatColor.GOLD + "===============");
			PluginDescriptionFile pdf = plugin.getDescription();
			sender.sendMessage("" + ChatColor.GREEN + pdf.getFullName());
			// getAuthors returns a List, so the names print in list form, inside brackets and
			// separated by commas.
			sender.sendMessage("" + ChatColor.AQUA + "Made By: "
					+ pdf.getAuthors());
			sender.sendMessage("" + ChatColor.GOLD + "Type /BowPlus Help"
					+ ChatColor.RESET + ChatColor.RED + " for Help");
			sender.sendMessage("" + ChatColor.GOLD
					+ "=====================================================");
		} else
			return false;
		// Reached after every one- or zero-argument case that did not return earlier.
		return true;

	}

}
