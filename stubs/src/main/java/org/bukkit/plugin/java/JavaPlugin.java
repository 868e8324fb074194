// Stand-in for Bukkit's JavaPlugin: a plug-in named by its plugin.yml, with a config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	// Set before the subclass's own fields, so that getConfig() works while it is being constructed.
	private final File configFile = new File(new File("plugins", (String) load(getClass().getResource("/plugin.yml")).get("name")), "config.yml");

	private FileConfiguration config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** Loads once: the values of the data folder's config.yml over the defaults of the jar's. */
	public FileConfiguration getConfig() {
		if (config == null) {
			Map<String, Object> values = load(getClass().getResource("/config.yml"));
			try {
				// A file of comments alone loads as null and keeps every default.
				Map<String, Object> own = configFile.exists() ? load(configFile.toURI().toURL()) : null;
				if (own != null) {
					values.putAll(own);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			config = new FileConfiguration(values);
		}
		return config;
	}

	/** Copies the jar's config.yml into the data folder, unless a file is there already. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public static Map<String, Object> load(URL yaml) {
		try (InputStream in = yaml.openStream()) {
			return new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
