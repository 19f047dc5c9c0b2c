package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's EnumParticleTypes (the host), with only the members this mod calls. */
public enum EnumParticleTypes {
    CRIT_MAGIC, SPELL, SPELL_INSTANT, SPELL_MOB, SPELL_MOB_AMBIENT, SPELL_WITCH
}
