// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	public final short data;
	private ItemMeta meta;

	public ItemStack(int type, int amount, short data) {
		this.type = Material.getMaterial(type);
		this.data = data;
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.data = 0;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Returns the stored meta itself, where Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		if (meta == null && type != Material.AIR)
			meta = new ItemMeta();
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}
