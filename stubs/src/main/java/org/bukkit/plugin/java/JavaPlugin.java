// Stand-in for the Bukkit API: the base of a plug-in's main class, given its server, plugin.yml and data folder by the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	/** Set by the server as it creates a plug-in's main class: like a plug-in's loader, it lets one plug-in be created. */
	public static boolean creating;

	public JavaPlugin() {
		if (!creating)
			throw new IllegalArgumentException("Plugin already initialized!");
		creating = false;
	}

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	/** Loads config.yml from the data folder over the defaults in the plug-in jar's config.yml, once. */
	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile);
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}
}
