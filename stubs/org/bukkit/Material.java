// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
	AIR(0), BOW(261), DIAMOND_SWORD(276);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * Unlike Bukkit, ids other than 0, 261 and 276 give null here.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
