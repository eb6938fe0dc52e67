/*
 * Drives BowPlus end to end: each test gets a new Server over an empty temporary plugins folder,
 * rewrites the shared feed file, enables the plug-in with enable() and then checks the log, the
 * command replies and the shot events. The feed file and its HTTP server last for the whole class,
 * while output capture and the log handler are set up again in start() and undone in stop() for
 * each test. Replies reach the test through System.out, which start() sends into out, and log
 * records reach it through a handler on the root logger. type() runs one command line and shoot()
 * fires one bow shot through the registered listeners.
 */
package org.dortezo.bowplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.Permission;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import com.sun.net.httpserver.HttpServer;

import standin.FeedServer;

/**
 * Enables BowPlus from the test classpath as the stand-in server does, with the update feed served
 * on this machine through the JVM's proxy settings.
 */
public class BowPlusTest {
	/**
	 * One file serves every test, and the feed server rereads it at each request, so whatever
	 * feed() last wrote before enable() is what the update check reads.
	 */
	private static Path feed;
	private static HttpServer feedServer;

	/**
	 * JUnit creates this folder before start() runs and deletes it afterwards, so a config.yml
	 * written by one test never reaches the next.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Console and player replies collect here with colour codes stripped; each line a player gets
	 * starts with its name and a colon.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private final StringBuilder log = new StringBuilder();
	/**
	 * A plug-in's logger passes its records up to the root logger, so they land here;
	 * formatMessage keeps only the message text, so the bracketed names the tests look for are
	 * part of the messages themselves.
	 */
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			log.append(new SimpleFormatter().formatMessage(record)).append('\n');
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private Server server;
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	@BeforeClass
	public static void serveFeed() throws IOException {
		feed = Files.createTempFile("files", ".rss");
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		feedServer = FeedServer.start(0, feed);
		// With these properties every http URL opened in this JVM goes to the feed server, which
		// answers any request with the feed; https URLs don't use them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feedServer.getAddress().getPort()));
	}

	@AfterClass
	public static void stopFeed() throws IOException {
		feedServer.stop(0);
		Files.delete(feed);
		// Cleared so that later test classes in the same JVM connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void start() throws IOException {
		System.setOut(new PrintStream(out, true));
		// Added here and removed in stop(), so only one handler is attached at a time and each
		// record is logged once.
		Logger.getLogger("").addHandler(logHandler);
		server = new Server(plugins.getRoot());
		// Resets the feed to 1.0, the version the assertions treat as the running one, undoing any
		// feed an earlier test wrote.
		feed("BowPlus v1.0");
	}

	@After
	public void stop() {
		System.setOut(stdout);
		Logger.getLogger("").removeHandler(logHandler);
	}

	/** Newest file first, an older one after it. */
	private static void feed(String title) throws IOException {
		Files.writeString(feed, "<rss><channel><item><title>" + title + "</title><link>http://example.org/" + title.replace(' ', '-')
				+ "</link><description>Changes in " + title + "</description></item><item><title>BowPlus v0.9</title></item></channel></rss>");
	}

	/** Writes the given config.yml lines, if any, then enables the plug-in. */
	private BowPlus enable(String... config) throws Exception {
		// With no lines no file is written, and the plug-in sees only the defaults from its jar's
		// config.yml; the folder is named after plugin.yml's name.
		if (config.length > 0) {
			File file = new File(plugins.getRoot(), "BowPlus/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), String.join("\n", config));
		}
		// Enabling happens inside load, so the update check and its log lines are finished by the
		// time this returns.
		return (BowPlus) server.load(getClass().getClassLoader());
	}

	private String type(CommandSender sender, String line) {
		// Cleared first so the result holds only this command's replies; trim drops the final line
		// break.
		out.reset();
		server.dispatchCommand(sender, line);
		return out.toString().trim();
	}

	private Player withEggBow() {
		// A player holding only the egg bow node, with its egg bow switched on.
		Player player = new Player("Steve", "bowplus.use.eggbow");
		type(player, "bowplus egg");
		return player;
	}

	private EntityShootBowEvent shoot(Player player) throws Exception {
		// Fires an arrow as a plain bow would; the returned event shows the projectile the
		// listeners left and whether they cancelled the shot.
		EntityShootBowEvent shot = new EntityShootBowEvent(player, player.launchProjectile(Arrow.class));
		server.getPluginManager().callEvent(shot);
		return shot;
	}

	@Test
	public void enableLogsRegistersAndWritesEveryDefaultKey() throws Exception {
		enable();
		assertTrue(log.toString().contains("[BowPlus] Version 1.0 Has Been Enabled!"));
		// Adding a permission a second time throws, so each throw proves that enabling registered
		// that permission.
		for (Field field : Permissions.class.getFields()) {
			Permission permission = (Permission) field.get(new Permissions());
			assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(permission));
		}
		Yaml yaml = new Yaml();
		// Parsed YAML is compared rather than text, so key order and layout don't matter; since no
		// config.yml was written first, the saved file must hold every default key.
		assertEquals((Object) yaml.load(getClass().getResourceAsStream("/config.yml")),
				yaml.load(Files.readString(plugins.getRoot().toPath().resolve("BowPlus/config.yml"))));
	}

	@Test
	public void newerVersionInTheFeedIsLogged() throws Exception {
		// UpdateChecker takes the first run of digits and dots in the title, here 1.1, which
		// differs from the running 1.0.
		feed("BowPlus v1.1");
		enable();
		assertTrue(log.toString().contains("A new version is avaible! Version 1.1! Current Version:1.0\n"
				+ "Download It At: http://example.org/BowPlus-v1.1\nChangelog: Changes in BowPlus v1.1\n"));
	}

	@Test
	public void runningVersionIsUpToDate() throws Exception {
		enable();
		assertTrue(log.toString().contains("Your BowPlus is up to date."));
	}

	@Test
	public void updateCheckTurnedOffLogsWarning() throws Exception {
		enable("Check For Updates: false");
		assertTrue(log.toString().contains("The Check For Updates in your plugin is set to false."));
		assertFalse(log.toString().contains("Checking for updates..."));
	}

	@Test
	public void malformedFeedStillEnables() throws Exception {
		// Text that isn't XML makes the update check throw; enabling must still finish, which the
		// working command shows.
		Files.writeString(feed, "not a feed");
		enable();
		assertFalse(log.toString().contains("up to date"));
		assertTrue(type(console, "bowplus").contains("BowPlus v1.0"));
	}

	@Test
	public void bannerFromConsole() throws Exception {
		enable();
		String banner = type(console, "bowplus");
		assertTrue(banner.contains("BowPlus v1.0\nMade By: [Dortezo]\nType /BowPlus Help for Help"));
	}

	@Test
	public void helpFromPlayer() throws Exception {
		enable();
		// The label and the argument match in any case, and a player with no permissions still
		// gets the help.
		String help = type(new Player("Steve"), "BowPlus HELP");
		assertTrue(help.contains("BowPlus Help") && help.contains("Steve: /bowplus enderpearl Enables the enderpearl bow."));
	}

	/** Each command in turn toggles the bow on, then off, and each shot carries what the bow fires. */
	private void assertBowToggles(String bow, Class<? extends Entity> projectile, String permission, String... commands) throws Exception {
		enable();
		Player player = new Player("Steve", permission);
		// Even steps turn the bow on and odd ones turn it off: for eggBow, bowplus egg gives Egg
		// Bow Enabled! and an Egg shot, then bowplus EGG gives Disabled! and an Arrow again.
		for (int i = 0; i < commands.length; i++) {
			boolean on = i % 2 == 0;
			assertEquals("Steve: [BowPlus] " + bow + " Bow " + (on ? "Enabled!" : "Disabled!"), type(player, commands[i]));
			assertEquals(on ? projectile : Arrow.class, shoot(player).getProjectile().getClass());
		}
	}

	@Test
	public void eggBow() throws Exception {
		assertBowToggles("Egg", Egg.class, "bowplus.use.eggbow", "bowplus egg", "bowplus EGG");
	}

	@Test
	public void fireChargeBowAndItsAliases() throws Exception {
		// firecharge turns the bow on, fireball turns it off and charge turns it on again, so the
		// three words share one toggle.
		assertBowToggles("Fireball", Fireball.class, "bowplus.use.firechargebow", "bowplus firecharge", "bowplus fireball", "bowplus charge");
	}

	@Test
	public void snowballBow() throws Exception {
		assertBowToggles("Snowball", Snowball.class, "bowplus.use.snowball", "bowplus snowball", "bowplus snowball");
	}

	@Test
	public void enderPearlBowAndItsAlias() throws Exception {
		assertBowToggles("EnderPearl", EnderPearl.class, "bowplus.use.enderpearlbow", "bowplus enderpearl", "bowplus pearl");
	}

	@Test
	public void twoArgumentsSendTheUsage() throws Exception {
		enable();
		// A second argument makes the command reply with its usage line.
		assertEquals("/BowPlus [help|egg|firecharge|snowball|enderpearl]", type(console, "BowPlus egg snowball"));
	}

	@Test
	public void quittingLosesTheBow() throws Exception {
		enable();
		Player player = withEggBow();
		// After quitting, the player's next shot stays a plain arrow.
		server.getPluginManager().callEvent(new PlayerQuitEvent(player));
		assertTrue(shoot(player).getProjectile() instanceof Arrow);
	}

	@Test
	public void disableLogsAndRemovesPermissionsSoTheServerCanEnableAgain() throws Exception {
		BowPlus plugin = enable();
		// disablePlugin drops every listener and enablePlugin runs onEnable again on the same
		// object; re-adding a permission that disabling left registered would throw, and the egg
		// shot shows the listener is back.
		server.getPluginManager().disablePlugin(plugin);
		assertTrue(log.toString().contains("[BowPlus] Has Been Disabled!"));
		server.getPluginManager().enablePlugin(plugin);
		assertTrue(shoot(withEggBow()).getProjectile() instanceof Egg);
	}

	@Test
	public void bowNeedsOneOfItsPermissions() throws Exception {
		enable();
		// One bow's node doesn't grant another. Player.hasPermission matches exact names only, so
		// each wildcard node given alone must be one the plug-in checks by name; each player is
		// named after its node.
		assertEquals("Steve: [BowPlus] You Do Not Have Permission To Perform This Command",
				type(new Player("Steve", "bowplus.use.snowball"), "bowplus egg"));
		for (String permission : new String[] {"bowplus.*", "bowplus.admin", "bowplus.use.*"})
			assertTrue(type(new Player(permission, permission), "bowplus egg").endsWith("Egg Bow Enabled!"));
	}

	@Test
	public void consoleIsRefusedABow() throws Exception {
		enable();
		// The console is not a player, so it can't hold a bow.
		assertEquals("Sorry this command can only be use in game.", type(console, "bowplus snowball"));
	}

	@Test
	public void enderPearlBowFollowsItsOwnSettingAndADisabledBowIsRefused() throws Exception {
		// The saved settings turn the snowball bow off and the ender pearl bow on, and each reply
		// follows its own setting.
		enable("Snowball Bow Enabled: false", "EnderPearl Bow Enabled: true");
		Player player = new Player("Steve", "bowplus.*");
		assertEquals("Steve: [BowPlus] Snowball Bow is Disabled in the Configuration", type(player, "bowplus snowball"));
		assertEquals("Steve: [BowPlus] EnderPearl Bow Enabled!", type(player, "bowplus enderpearl"));
	}

	@Test
	public void choosingABowMovesThePlayerOffTheOther() throws Exception {
		enable();
		Player player = new Player("Steve", "bowplus.use.*");
		type(player, "bowplus egg");
		type(player, "bowplus snowball");
		// Choosing snowball took the player off egg: the shot is a Snowball, and bowplus egg then
		// reports Enabled!, not Disabled!.
		assertTrue(shoot(player).getProjectile() instanceof Snowball);
		assertEquals("Steve: [BowPlus] Egg Bow Enabled!", type(player, "bowplus egg"));
	}

	@Test
	public void cancelSettingCancelsTheShot() throws Exception {
		// With this setting the shot comes back cancelled, yet its projectile is still the egg.
		enable("Egg Event Canceled: true");
		EntityShootBowEvent shot = shoot(withEggBow());
		assertTrue(shot.isCancelled() && shot.getProjectile() instanceof Egg);
	}
}
