package net.minecraft.client;

import java.io.File;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Timer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.tordelia.moonclient.module.mixin.IAccessorMinecraft;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for Minecraft 1.8.9's Minecraft (the host), with only the members this mod calls. */
public class Minecraft implements IAccessorMinecraft {
    private static Minecraft instance;

    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public PlayerControllerMP field_71442_b;
    public int field_71443_c;
    public int field_71440_d;
    public GuiIngame field_71456_v;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public GameSettings field_71474_y = new GameSettings();
    public MovingObjectPosition field_71476_x;
    public File field_71412_D = new File(".");
    public volatile boolean running = true;
    private final Timer field_71428_T = new Timer();
    private final SoundHandler soundHandler = new SoundHandler();
    /**
     * Every lookup gives null here, while the game's resource manager returns the resource or
     * throws an IOException.
     */
    private final IResourceManager resourceManager = location -> null;
    private final TextureManager textureManager = new TextureManager();
    private final RenderManager renderManager = new RenderManager();
    private final RenderItem renderItem = new RenderItem();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Framebuffer framebuffer;
    private NetHandlerPlayClient netHandler;
    private ServerData currentServerData;

    public Minecraft(int displayWidth, int displayHeight) {
        this.field_71443_c = displayWidth;
        this.field_71440_d = displayHeight;
        this.field_71456_v = new GuiIngame(this);
        this.framebuffer = new Framebuffer(displayWidth, displayHeight, true);
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /**
     * Always 20 here, while the game returns the frame rate counted over the last second.
     */
    public static int func_175610_ah() {
        return 20;
    }

    @Override
    public Logger getLogger() {
        return LogManager.getLogger("Minecraft");
    }

    /**
     * Unlike the game, a null screen with no world stays null rather than opening the main menu,
     * and the mouse is neither grabbed nor freed.
     */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        screen = event.gui;
        if (field_71462_r != null && field_71462_r != screen) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution sr = new ScaledResolution(this);
            screen.func_146280_a(this, sr.func_78326_a(), sr.func_78328_b());
        }
    }

    /** Enters the world with a new local player in it, or leaves the world when it is null. */
    public void func_71403_a(WorldClient world) {
        field_71441_e = world;
        field_71439_g = null;
        if (world != null) {
            netHandler = new NetHandlerPlayClient();
            field_71439_g = new EntityPlayerSP(world, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
            field_71439_g.field_71174_a = netHandler;
            world.field_72996_f.add(field_71439_g);
            world.field_73010_i.add(field_71439_g);
        }
    }

    public void func_71400_g() {
        running = false;
    }

    /**
     * True whenever a world is loaded here, while the game checks that its integrated server is
     * running.
     */
    public boolean func_71356_B() {
        return field_71441_e != null;
    }

    /**
     * Never assigned here, so always null, as for a game joined to no server.
     */
    public ServerData func_147104_D() {
        return currentServerData;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public Entity func_175606_aa() {
        return field_71439_g;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    public ItemRenderer func_175597_ag() {
        return itemRenderer;
    }

    public Framebuffer func_147110_a() {
        return framebuffer;
    }
}
