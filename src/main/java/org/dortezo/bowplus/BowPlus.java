/*
 * Plugin entry point that the server calls to start and stop BowPlus. On start it creates four
 * lists of player names, one per bow mode, optionally runs an update check and logs the result,
 * registers the command handler and five event listeners, adds the permission nodes, and writes
 * default config values to disk. On stop it removes the same nodes. The lists are public state
 * shared with the handler and listeners, each of which receives this plugin instance.
 */
package org.dortezo.bowplus;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.dortezo.bowplus.Listeners.Egg;
import org.dortezo.bowplus.Listeners.EnderPearl;
import org.dortezo.bowplus.Listeners.FireCharge;
import org.dortezo.bowplus.Listeners.OnPlayerLeave;
import org.dortezo.bowplus.Listeners.Snowball;

public class BowPlus extends JavaPlugin {
    
    public final static Logger logger = Logger.getLogger("Minecraft");
    /**
     * Player names with a given bow mode switched on; the command handler keeps each name in at
     * most one of these four lists. They are rebuilt empty on every enable, so modes do not
     * survive a reload.
     */
    public ArrayList<String> enabledPlayersEggs;
    public ArrayList<String> enabledPlayersFireball;
    public ArrayList<String> enabledPlayersSnowball;
    public ArrayList<String> enabledPlayersEnderPearl;
    protected Logger log;
    protected UpdateChecker updateChecker;

    public void onDisable() {
	PluginDescriptionFile pdfFile = this.getDescription();
	logger.log(Level.INFO, "[{0}] Has Been Disabled!", pdfFile.getName());
	PluginManager pm = getServer().getPluginManager();
	// Each node comes from a fresh Permissions object; Bukkit removes a registered permission by
	// its name, so a new instance with the same name is enough.
	pm.removePermission(new Permissions().canUpdate);
	pm.removePermission(new Permissions().all);
	pm.removePermission(new Permissions().admin);
	pm.removePermission(new Permissions().Use);
	pm.removePermission(new Permissions().UseEggBow);
	pm.removePermission(new Permissions().UseEnderPearlBow);
	pm.removePermission(new Permissions().UseFireChargeBow);
	pm.removePermission(new Permissions().UseSnowballBow);
    }

    public void onEnable() {
	//Set enabled Players lists
	enabledPlayersEggs = new ArrayList<>();
	enabledPlayersFireball = new ArrayList<>();
	enabledPlayersSnowball = new ArrayList<>();
	enabledPlayersEnderPearl = new ArrayList<>();

	PluginDescriptionFile pdfFile = this.getDescription();
	logger.log(Level.INFO, "[{0}] Version {1} Has Been Enabled!", new Object[]{pdfFile.getName(), pdfFile.getVersion()});
	log = getLogger();
	//Check For Updates
	if (getConfig().get("Check For Updates").equals(true)) {
	    log.info("Checking for updates...");
	    try {
		updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/bowplus/files.rss");
		// Any exception while building or querying the checker ends the check with no log line,
		// and startup goes on.
		if (updateChecker.updateNeeded()) {
		    log.info("============================================");
		    log.log(Level.INFO, "A new version is avaible! Version {0}! Current Version:{1}", new Object[]{updateChecker.getVersion(), this.getDescription().getVersion()});
		    log.log(Level.INFO, "Download It At: {0}", updateChecker.getLink());
		    log.log(Level.INFO, "Changelog: {0}", updateChecker.getChangeLog());
		    log.info("============================================");
		} else {
		    log.info("Your BowPlus is up to date.");
		}
	    } catch (Exception e) {
//Fail Silently
	    }
	} else {
	    log.warning("The Check For Updates in your plugin is set to false.");

	}
	//Register Commands
	PluginManager pm = getServer().getPluginManager();
	getCommand("BowPlus").setExecutor(new Commands(this));
	//Register Events
	pm.registerEvents(new Egg(this), this);
	pm.registerEvents(new FireCharge(this), this);
	pm.registerEvents(new Snowball(this), this);
	pm.registerEvents(new EnderPearl(this), this);
	pm.registerEvents(new OnPlayerLeave(this), this);
	//Add Permissions
	pm.addPermission(new Permissions().canUpdate);
	pm.addPermission(new Permissions().all);
	pm.addPermission(new Permissions().admin);
	pm.addPermission(new Permissions().Use);
	pm.addPermission(new Permissions().UseEggBow);
	pm.addPermission(new Permissions().UseEnderPearlBow);
	pm.addPermission(new Permissions().UseFireChargeBow);
	pm.addPermission(new Permissions().UseSnowballBow);

	// Fills in default values missing from the loaded config and saves it, so the file on disk
	// gains any missing keys.
	getConfig().options().copyDefaults(true);
	saveConfig();

    }
}
