package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Forge's SideOnly (the host), with only the members this mod calls. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {
    Side value();
}
