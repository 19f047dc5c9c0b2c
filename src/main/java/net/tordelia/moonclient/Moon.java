/*
 * Builds the client's shared managers on construction and registers a GUI handler with the Forge
 * event bus and the module manager with EventManager. It then creates one instance of each module,
 * keyed by its class. For each module it reads the Property fields by reflection, makes the module
 * their owner, stores them under the module's class and registers the module for events. Last, it
 * loads the active config, saves it again at JVM shutdown and reads the version string from a
 * bundled JSON resource. The static fields are assigned inside the constructor, so they stay null
 * until a Moon has been built.
 */
package net.tordelia.moonclient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import net.minecraftforge.common.MinecraftForge;
import net.tordelia.moonclient.config.ConfigManager;
import net.tordelia.moonclient.event.EventManager;
import net.tordelia.moonclient.handlers.GuiOverrideHandler;
import net.tordelia.moonclient.handlers.management.PlayerStateManager;
import net.tordelia.moonclient.handlers.property.Property;
import net.tordelia.moonclient.handlers.property.PropertyManager;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.ModuleManager;
import net.tordelia.moonclient.module.modules.Actions;
import net.tordelia.moonclient.module.modules.ActiveModules;
import net.tordelia.moonclient.module.modules.Animations;
import net.tordelia.moonclient.module.modules.BlockHitArm;
import net.tordelia.moonclient.module.modules.BlockOverlay;
import net.tordelia.moonclient.module.modules.BossBarHider;
import net.tordelia.moonclient.module.modules.BugFixer;
import net.tordelia.moonclient.module.modules.CPS;
import net.tordelia.moonclient.module.modules.CapHider;
import net.tordelia.moonclient.module.modules.ChatBackgroundOpacity;
import net.tordelia.moonclient.module.modules.ChatFix;
import net.tordelia.moonclient.module.modules.ChatView;
import net.tordelia.moonclient.module.modules.Configs;
import net.tordelia.moonclient.module.modules.Credit;
import net.tordelia.moonclient.module.modules.CustomCape;
import net.tordelia.moonclient.module.modules.CustomMessage;
import net.tordelia.moonclient.module.modules.CustomScreen;
import net.tordelia.moonclient.module.modules.DefaultSkins;
import net.tordelia.moonclient.module.modules.DelayedPlayerModel;
import net.tordelia.moonclient.module.modules.ExactAngle;
import net.tordelia.moonclient.module.modules.FpsCounter;
import net.tordelia.moonclient.module.modules.FreeLook;
import net.tordelia.moonclient.module.modules.FullBrightPlus;
import net.tordelia.moonclient.module.modules.GuiModule;
import net.tordelia.moonclient.module.modules.HUD;
import net.tordelia.moonclient.module.modules.HandBlock;
import net.tordelia.moonclient.module.modules.HideNameTag;
import net.tordelia.moonclient.module.modules.HitColor;
import net.tordelia.moonclient.module.modules.Hitboxes;
import net.tordelia.moonclient.module.modules.InventoryLock;
import net.tordelia.moonclient.module.modules.ItemPhysics;
import net.tordelia.moonclient.module.modules.Keystrokes;
import net.tordelia.moonclient.module.modules.LobbyOBF;
import net.tordelia.moonclient.module.modules.ModuleScale;
import net.tordelia.moonclient.module.modules.NickHider;
import net.tordelia.moonclient.module.modules.NoAnimDelay;
import net.tordelia.moonclient.module.modules.NoChestAnim;
import net.tordelia.moonclient.module.modules.NoHurtCam;
import net.tordelia.moonclient.module.modules.Notifications;
import net.tordelia.moonclient.module.modules.Options;
import net.tordelia.moonclient.module.modules.Particles;
import net.tordelia.moonclient.module.modules.Ping;
import net.tordelia.moonclient.module.modules.PlayerNameHider;
import net.tordelia.moonclient.module.modules.PotionHUD;
import net.tordelia.moonclient.module.modules.SimpleWindow;
import net.tordelia.moonclient.module.modules.SkinHider;
import net.tordelia.moonclient.module.modules.SliderColors;
import net.tordelia.moonclient.module.modules.SnapLook;
import net.tordelia.moonclient.module.modules.SpoofedHand;
import net.tordelia.moonclient.module.modules.Sprint;
import net.tordelia.moonclient.module.modules.SwordPlace;
import net.tordelia.moonclient.module.modules.TNTTimer;
import net.tordelia.moonclient.module.modules.TestGuiWindow;
import net.tordelia.moonclient.module.modules.TickCounter;
import net.tordelia.moonclient.module.modules.UniversalNames;
import net.tordelia.moonclient.module.modules.VanillaNameTag;
import net.tordelia.moonclient.module.modules.VisualLeatherArmor;
import net.tordelia.moonclient.module.modules.VisualSwordBlock;
import net.tordelia.moonclient.module.modules.Zoom;

public class Moon {

    /**
     * Chat prefix that ConfigManager puts in front of each message it sends through
     * ChatUtil.sendFormatted; its & sequences are left for that formatter to handle.
     */
    public static String clientName = "&7[&3&lMOON &b&lCLIENT&7]&r ";
    /**
     * Set at the end of the constructor, either to the value read from /version.json or to a
     * single space if that read fails in any way.
     */
    public static String version;
    /**
     * These three managers are replaced on every construction, so building a second Moon would
     * leave earlier references pointing at stale instances.
     */
    public static PlayerStateManager playerStateManager;
    public static PropertyManager propertyManager;
    public static ModuleManager moduleManager;

    /**
     * The order matters: the managers exist before anything is registered, and ConfigManager.init
     * runs only after every module and its properties are in place, so the config load finds both
     * managers already filled.
     */
    public Moon() {

        playerStateManager = new PlayerStateManager();
        propertyManager = new PropertyManager();
        moduleManager = new ModuleManager();

        // This handler goes on Forge's own event bus, apart from the client's EventManager, which
        // gets the module manager and each module below.
        MinecraftForge.EVENT_BUS.register(new GuiOverrideHandler());

        EventManager.register(moduleManager);

        // Register modules
        moduleManager.modules.put(HitColor.class, new HitColor());
        // Each module class is the key for exactly one instance, and the property loop below reads
        // the instances back through values().
        moduleManager.modules.put(ItemPhysics.class, new ItemPhysics());
        moduleManager.modules.put(SwordPlace.class, new SwordPlace());
        moduleManager.modules.put(Animations.class, new Animations());
        moduleManager.modules.put(SpoofedHand.class, new SpoofedHand());
        moduleManager.modules.put(PotionHUD.class, new PotionHUD());
        moduleManager.modules.put(BugFixer.class, new BugFixer());
        moduleManager.modules.put(Credit.class, new Credit());
        moduleManager.modules.put(UniversalNames.class, new UniversalNames());
        moduleManager.modules.put(NoAnimDelay.class, new NoAnimDelay());
        moduleManager.modules.put(Options.class, new Options());
        moduleManager.modules.put(Configs.class, new Configs());
        moduleManager.modules.put(BlockHitArm.class, new BlockHitArm());
        moduleManager.modules.put(CustomMessage.class, new CustomMessage());
        moduleManager.modules.put(VanillaNameTag.class, new VanillaNameTag());
        moduleManager.modules.put(DelayedPlayerModel.class, new DelayedPlayerModel());
        moduleManager.modules.put(ChatBackgroundOpacity.class, new ChatBackgroundOpacity());
        moduleManager.modules.put(Actions.class, new Actions());
        moduleManager.modules.put(NoChestAnim.class, new NoChestAnim());
        moduleManager.modules.put(ChatView.class, new ChatView());
        moduleManager.modules.put(ActiveModules.class, new ActiveModules());
        moduleManager.modules.put(FpsCounter.class, new FpsCounter());
        moduleManager.modules.put(CPS.class, new CPS());
        moduleManager.modules.put(ExactAngle.class, new ExactAngle());
        moduleManager.modules.put(Ping.class, new Ping());
        moduleManager.modules.put(FullBrightPlus.class, new FullBrightPlus());
        moduleManager.modules.put(CapHider.class, new CapHider());
        moduleManager.modules.put(TNTTimer.class, new TNTTimer());
        moduleManager.modules.put(CustomCape.class, new CustomCape());
        moduleManager.modules.put(SliderColors.class, new SliderColors());
        moduleManager.modules.put(LobbyOBF.class, new LobbyOBF());
        moduleManager.modules.put(BossBarHider.class, new BossBarHider());
        moduleManager.modules.put(InventoryLock.class, new InventoryLock());
        moduleManager.modules.put(FreeLook.class, new FreeLook());
        moduleManager.modules.put(VisualSwordBlock.class, new VisualSwordBlock());
        moduleManager.modules.put(VisualLeatherArmor.class, new VisualLeatherArmor());
        moduleManager.modules.put(ModuleScale.class, new ModuleScale());
        moduleManager.modules.put(TestGuiWindow.class, new TestGuiWindow());
        moduleManager.modules.put(PlayerNameHider.class, new PlayerNameHider());
        moduleManager.modules.put(Notifications.class, new Notifications());
        moduleManager.modules.put(ChatFix.class, new ChatFix());
        moduleManager.modules.put(Particles.class, new Particles());
        moduleManager.modules.put(TickCounter.class, new TickCounter());
        moduleManager.modules.put(Keystrokes.class, new Keystrokes());
        moduleManager.modules.put(SkinHider.class, new SkinHider());
        moduleManager.modules.put(SnapLook.class, new SnapLook());
        moduleManager.modules.put(GuiModule.class, new GuiModule());
        moduleManager.modules.put(HUD.class, new HUD());
        moduleManager.modules.put(BlockOverlay.class, new BlockOverlay());
        moduleManager.modules.put(Hitboxes.class, new Hitboxes());
        moduleManager.modules.put(HandBlock.class, new HandBlock());
        moduleManager.modules.put(Zoom.class, new Zoom());
        moduleManager.modules.put(CustomScreen.class, new CustomScreen());
        moduleManager.modules.put(NickHider.class, new NickHider());
        moduleManager.modules.put(NoHurtCam.class, new NoHurtCam());

        moduleManager.modules.put(SimpleWindow.class, new SimpleWindow());
        moduleManager.modules.put(Sprint.class, new Sprint());
        moduleManager.modules.put(HideNameTag.class, new HideNameTag());
        moduleManager.modules.put(DefaultSkins.class, new DefaultSkins());



        // Register properties
        for (Module m : moduleManager.modules.values()) {
            // A new list is built for each module, so a module with no Property fields still gets
            // an entry that is an empty list.
            ArrayList<Property<?>> properties = new ArrayList<>();

            // getDeclaredFields returns only fields declared on the module's concrete class, so
            // Property fields inherited from a superclass are not collected. Static fields are
            // included, and f.get reads them without using the instance.
            for (Field f : m.getClass().getDeclaredFields()) {
                // Needed because the fields may be private; without it f.get would throw
                // IllegalAccessException for them.
                f.setAccessible(true);
                Object obj;

                try {
                    // A field that is still null gives null here, which fails the instanceof test
                    // below, so that field is skipped.
                    obj = f.get(m);
                } catch (IllegalAccessException e) {
                    // Wrapping the checked exception lets it escape the constructor, so one
                    // unreadable field stops the whole client from being built.
                    throw new RuntimeException(e);
                }

                // Any field that is not a Property is ignored. Each Property that is found is
                // given its module as owner before it is stored.
                if (obj instanceof Property) {
                    ((Property<?>) obj).setOwner(m);
                    properties.add((Property<?>) obj);
                }
            }

            // Keyed by the module's runtime class, which here is the same class used as its key in
            // the module map.
            propertyManager.properties.put(m.getClass(), properties);

            // A module is registered only after its properties have an owner, so its handlers
            // never see a property without one.
            EventManager.register(m);
        }

        // Reads active.txt, creating it if needed, and loads the named config into the modules
        // registered above.
        ConfigManager.init(true);
        // At JVM exit the config under whichever name is active at that moment is written, so
        // changes made after the last explicit save are kept.
        Runtime.getRuntime().addShutdownHook(new Thread(ConfigManager::saveActive));

        // If the resource is missing, requireNonNull throws here; the catch below handles that the
        // same way as a parse failure.
        try (InputStreamReader reader = new InputStreamReader(Objects.requireNonNull(Moon.class.getResourceAsStream("/version.json"))
                , StandardCharsets.UTF_8)) {
            JsonParser parser = new JsonParser();
            // getAsJsonObject throws if the top-level JSON value is not an object; the catch below
            // handles that too.
            JsonObject modInfo = parser.parse(reader).getAsJsonObject();

            // A missing "version" key makes get return null, and the NullPointerException lands in
            // the same catch.
            version = modInfo.get("version").getAsString();
        } catch (Exception ignored) {
            version = " ";
        }
    }
}
