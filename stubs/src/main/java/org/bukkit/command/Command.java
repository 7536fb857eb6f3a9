// Stand-in for Paper's org.bukkit.command.Command.
package org.bukkit.command;

public abstract class Command {}
