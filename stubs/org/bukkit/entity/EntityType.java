// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(false), ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), PIG(false), COW(false), SHEEP(false);

	public final boolean monster;

	EntityType(boolean monster) {
		this.monster = monster;
	}
}
