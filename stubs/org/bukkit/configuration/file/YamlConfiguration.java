// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public void load(File file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			// Bad YAML throws SnakeYAML's exception, not Bukkit's InvalidConfigurationException.
			root = new Yaml().load(reader);
		}
	}
}
