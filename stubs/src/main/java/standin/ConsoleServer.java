// Stand-in for a Minecraft server's console: loads the plug-in jar given as its argument, then plays the host's part
// for the lines typed on standard input (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads lines until end of input or stop, then disables the plug-in; a player is found by the
 * first word when the rest starts with a slash, as in NAME /bowplus, else by the rest, as in shoot
 * NAME.
 */
public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s [%3$s] %5$s%n");
		Server server = new Server(new File("plugins"));
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
		ConsoleCommandSender console = new ConsoleCommandSender();
		Map<String, Player> players = new HashMap<>();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			String rest = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
			Player player = players.get(rest.startsWith("/") ? words[0] : rest);
			if (words[0].startsWith("/"))
				server.dispatchCommand(console, line.trim().substring(1));
			else if (words[0].equals("join") && words.length > 1)
				players.put(words[1], new Player(words[1], Arrays.copyOfRange(words, 2, words.length)));
			else if (player != null && rest.startsWith("/"))
				server.dispatchCommand(player, rest.substring(1));
			else if (player != null && words[0].equals("shoot")) {
				EntityShootBowEvent shot = new EntityShootBowEvent(player, player.launchProjectile(Arrow.class));
				server.getPluginManager().callEvent(shot);
				System.out.println(rest + " shot: " + shot.getProjectile().getClass().getSimpleName() + (shot.isCancelled() ? ", cancelled" : ""));
			} else if (player != null && words[0].equals("quit"))
				server.getPluginManager().callEvent(new PlayerQuitEvent(players.remove(rest)));
			else
				System.out.println("Type join NAME [PERMISSION...], /bowplus ARGS, NAME /bowplus ARGS, shoot NAME, quit NAME or stop.");
		}
		server.getPluginManager().disablePlugin(plugin);
	}
}
