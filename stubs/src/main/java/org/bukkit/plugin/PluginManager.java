// Stand-in for the Bukkit API: enables and disables the plug-in, delivers events to its listeners and holds permissions.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final Set<String> permissions = new HashSet<>();

	/**
	 * Calls onEnable even when the plug-in is already enabled; Bukkit skips an enabled plug-in.
	 */
	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/** Disables the plug-in and unregisters its listeners. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		// Drops all listeners, not just this plug-in's as Bukkit does.
		handlers.clear();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(Map.entry(method, listener));
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers)
			if (handler.getKey().getParameterTypes()[0].isInstance(event))
				handler.getKey().invoke(handler.getValue(), event);
	}

	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName()))
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
	}

	public void removePermission(Permission permission) {
		permissions.remove(permission.getName());
	}
}
