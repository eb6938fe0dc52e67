// Stand-in for the Bukkit API: the chat colours BowPlus uses, as the section-sign codes a client reads.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String message) {
		return message.replaceAll("\u00A7.", "");
	}
}
