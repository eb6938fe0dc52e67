// Stand-in for the Bukkit API: a plug-in's settings, a flat YAML map over its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Options options = new Options();

	public FileConfiguration(InputStream defaults, File file) {
		this.defaults = new Yaml().load(defaults);
		if (file.exists())
			try (Reader reader = new FileReader(file)) {
				Map<String, Object> saved = new Yaml().load(reader);
				if (saved != null)
					values.putAll(saved);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	/**
	 * Only flat top-level keys are read here, unlike Bukkit, where a dot in the path steps into a
	 * nested section.
	 */
	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public Options options() {
		return options;
	}

	/** Writes the set keys, and the defaults too after options().copyDefaults(true). */
	public void save(File file) {
		Map<String, Object> saved = new LinkedHashMap<>(options.copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			new Yaml(style).dump(saved, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
