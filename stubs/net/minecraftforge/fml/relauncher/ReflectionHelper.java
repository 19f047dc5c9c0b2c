package net.minecraftforge.fml.relauncher;

/** Stand-in for Forge's ReflectionHelper (the host), with only the members this mod calls. */
public class ReflectionHelper {
    /**
     * Always null here; Forge reads the first named field that exists and throws when none does.
     */
    public static Object getPrivateValue(Class<?> classToAccess, Object instance, String... fieldNames) {
        return null;
    }
}
