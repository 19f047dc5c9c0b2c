package net.minecraft.client.settings;

/** Stand-in for Minecraft 1.8.9's GameSettings (the host), with only the members this mod calls. */
public class GameSettings {
    public KeyBinding field_74351_w = new KeyBinding("key.forward", 17, "key.categories.movement");
    public KeyBinding field_74370_x = new KeyBinding("key.left", 30, "key.categories.movement");
    public KeyBinding field_74368_y = new KeyBinding("key.back", 31, "key.categories.movement");
    public KeyBinding field_74366_z = new KeyBinding("key.right", 32, "key.categories.movement");
    public KeyBinding field_74314_A = new KeyBinding("key.jump", 57, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", 42, "key.categories.movement");
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", 29, "key.categories.movement");
    public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
    public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
    public float field_74341_c = 0.5F;
    public boolean field_74338_d;
    public float field_74334_X = 70.0F;
    public float field_74333_Y;
    public int field_74320_O;
    public int field_74335_Z;
    public float field_74357_r = 1.0F;
    public float field_96691_E = 1.0F;
    public float field_96693_G = 0.44366196F;

    public enum Options {
        CHAT_SCALE, CHAT_HEIGHT_UNFOCUSED;

        /**
         * Ordinals here are 0 and 1, while Minecraft's longer option list gives these constants
         * other ordinals.
         */
        public int func_74381_c() {
            return ordinal();
        }
    }
}
