// Stand-in for Bukkit's Plugin: anything the server has loaded and knows by name.
package org.bukkit.plugin;

public interface Plugin {
}
