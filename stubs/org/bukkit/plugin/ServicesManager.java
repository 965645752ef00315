// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

public class ServicesManager {
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return null; // no plug-in on this server provides a service
	}
}
