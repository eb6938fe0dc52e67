package org.dortezo.bowplus;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plug-in's RSS file feed. Its first item is the newest file.
 */
public class UpdateChecker {
	private BowPlus plugin;
	private String url;
	private String version;
	private String link;
	private String changeLog;

	public UpdateChecker(BowPlus plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	/**
	 * Returns true when the newest file's version is not the running one. Any failure to read or
	 * parse the feed throws.
	 */
	public boolean updateNeeded() throws Exception {
		try (InputStream input = new URL(url).openStream()) {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input)
					.getElementsByTagName("item").item(0);
			Matcher number = Pattern.compile("\\d+(\\.\\d+)*").matcher(text(item, "title"));
			number.find();
			version = number.group();
			link = text(item, "link");
			changeLog = text(item, "description");
		}
		return !version.equals(plugin.getDescription().getVersion());
	}

	private static String text(Element item, String tag) {
		return item.getElementsByTagName(tag).item(0).getTextContent();
	}

	public String getVersion() {
		return version;
	}

	public String getLink() {
		return link;
	}

	public String getChangeLog() {
		return changeLog;
	}
}
