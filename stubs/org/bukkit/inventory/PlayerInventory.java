// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public int firstEmpty() {
		for (int slot = 0; slot < slots.length; slot++)
			if (slots[slot] == null)
				return slot;
		return -1;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}
}
