package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's IChatComponent (the host), with only the members this mod calls. */
public interface IChatComponent extends Iterable<IChatComponent> {
    String func_150260_c();

    String func_150254_d();

    String func_150261_e();
}
