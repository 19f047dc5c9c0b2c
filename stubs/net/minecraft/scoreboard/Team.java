package net.minecraft.scoreboard;

/** Stand-in for Minecraft 1.8.9's Team (the host), with only the members this mod calls. */
public class Team {
}
