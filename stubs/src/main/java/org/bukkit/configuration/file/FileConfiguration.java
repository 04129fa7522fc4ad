// Stand-in for the Bukkit API (stubs/): a plug-in's config.yml, top-level keys only, read and
// written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, a key here is one whole top-level name with no dotted paths, options() gives this
 * object itself, and load skips a missing file where Bukkit's throws.
 */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) {
		return values.get(path);
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	/** The stand-in ships no default config, so there are no defaults to copy. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	public void load(File file) throws IOException {
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> read = new Yaml().load(reader);
				if (read != null) {
					values.putAll(read);
				}
			}
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}
}
