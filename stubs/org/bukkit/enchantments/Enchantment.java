// Stand-in for the Bukkit server API.
package org.bukkit.enchantments;

public enum Enchantment {
	/**
	 * Only these nine names resolve here; others give null.
	 */
	ARROW_DAMAGE, ARROW_FIRE, ARROW_INFINITE, DAMAGE_ALL, DIG_SPEED, DURABILITY, FIRE_ASPECT, KNOCKBACK, LOOT_BONUS_MOBS;

	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values())
			if (enchantment.name().equals(name))
				return enchantment;
		return null;
	}
}
