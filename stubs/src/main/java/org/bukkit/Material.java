// Stand-in for Bukkit's Material: the item types that the plug-in's menu uses.
package org.bukkit;

public enum Material {
	WOOL, ANVIL
}
