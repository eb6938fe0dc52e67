/*
 * Holds the plugin's permission nodes as Bukkit Permission objects. Each instance builds fresh
 * objects, so callers create one per use, and the server matches them by node name.
 */
package org.dortezo.bowplus;

import org.bukkit.permissions.Permission;

public class Permissions {
	public Permission canUpdate = new Permission("bowplus.update");
	public Permission all = new Permission("bowplus.*");
	public Permission admin = new Permission("bowplus.admin");
	public Permission Use = new Permission("bowplus.use.*");
	public Permission UseEggBow = new Permission("bowplus.use.eggbow");
	public Permission UseEnderPearlBow = new Permission("bowplus.use.enderpearlbow");
	public Permission UseFireChargeBow = new Permission("bowplus.use.firechargebow");
	public Permission UseSnowballBow = new Permission("bowplus.use.snowball");
}
