// Stand-in for Vault's permission API: the type alone.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
