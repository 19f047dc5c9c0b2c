/*
 * Draws a ping readout on the HUD, taken either from the local player's tab-list entry (mode
 * "Default") or from a timed round trip (mode "Hypixel"). In Hypixel mode, each render call may
 * send a stats request, and handlePacket times the statistics reply against pendingProbeTime. Each
 * measured round trip feeds a five-sample rolling average stored in hypixelPing. The HudRenderable
 * methods expose the position and scale properties so GuiHudEditor can move and resize the label,
 * and onEnabled resets all probe state. handlePacket is the only path that records samples, so
 * Hypixel mode shows 0 until it is fed a reply packet.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C16PacketClientStatus;
import net.minecraft.network.play.server.S37PacketStatistics;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.GuiHudEditor;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.module.Module;

public class Ping extends Module implements HudRenderable {

    public final DescProperty desc = new DescProperty("desc", "&7Shows your current ping on any server including hypixel! (use 'Hypixel' mode on hypixel)");
    private static final Minecraft mc = Minecraft.func_71410_x();
    public final ModeProperty mode = new ModeProperty("Mode", 0, new String[]{"Default", "Hypixel"});
    public final ModeProperty suffixMode = new ModeProperty("Suffix", 1, new String[]{"Ping", "ms", "None"});
    public final IntProperty posX = new IntProperty("x", 250, 0, 500);
    public final IntProperty posY = new IntProperty("y", 20, 0, 500);
    public final FloatProperty scale = new FloatProperty("scale", 0.5F, 0.5F, 3.0F);
    /**
     * Starting at 0 makes the first probe fire at once, because now - 0 is well past 2000.
     */
    private long lastProbeTime = 0L;
    /**
     * -1 means no request is in flight; any other value is the send time of the outstanding
     * request.
     */
    private long pendingProbeTime = -1L;
    private int hypixelPing = 0;
    /**
     * Holds at most the five newest round-trip times, oldest first.
     */
    private final Deque<Integer> samples = new ArrayDeque<>();

    public Ping() {
        super("Ping", false);
    }

    @EventTarget
    public void onRender2D(Render2DEvent event) {
        if (!this.isEnabled()) {
            return;
        }
        if (mc.field_71439_g == null) {
            return;
        }
        if (mc.field_71441_e == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Mode index 1 is "Hypixel"; only that mode sends probes.
        if (this.mode.getValue() == 1) {
            this.updateHypixelProbe(now);
        }
        GlStateManager.func_179094_E();
        // Position and scale are applied before renderPreview, which draws at 0,0, so the text
        // lands at (posX, posY) at the chosen size.
        GlStateManager.func_179109_b((float) this.posX.getValue(), (float) this.posY.getValue(), 0.0F);
        GlStateManager.func_179152_a(this.scale.getValue(), this.scale.getValue(), 1.0F);
        this.renderPreview();
        GlStateManager.func_179121_F();
    }

    public void handlePacket(Packet<?> packet) {
        if (!this.isEnabled()) {
            return;
        }
        if (mc.field_71439_g == null) {
            return;
        }
        if (mc.field_71441_e == null) {
            return;
        }
        if (this.mode.getValue() != 1) {
            return;
        }
        // A reply counts only while a probe is pending, and a statistics packet with none pending
        // is ignored. Example: a request sent at 10000 ms and a reply seen at 10085 ms gives a
        // sample of 85.
        if ((packet instanceof S37PacketStatistics) && this.pendingProbeTime != -1L) {
            int ping = (int) (System.currentTimeMillis() - this.pendingProbeTime);
            this.addSample(ping);
            this.pendingProbeTime = -1L;
        }
    }

    private void updateHypixelProbe(long now) {
        // No second probe is sent while one is outstanding. After 5000 ms without a reply the
        // probe is dropped with no sample, and a new one goes out on the next call, since more
        // than 2000 ms have then passed.
        if (this.pendingProbeTime != -1L) {
            if (now - this.pendingProbeTime > 5000L) {
                this.pendingProbeTime = -1L;
            }
            return;
        }
        // Limits probes to one every 2000 ms.
        if (now - this.lastProbeTime >= 2000L) {
            mc.field_71439_g.field_71174_a.func_147297_a(new C16PacketClientStatus(C16PacketClientStatus.EnumState.REQUEST_STATS));
            this.lastProbeTime = now;
            this.pendingProbeTime = now;
        }
    }

    private void addSample(int ping) {
        this.samples.addLast(ping);
        // Example: with 80, 90, 100, 110 and 120 stored, adding 130 drops 80; the total is 550, so
        // the integer average is 110.
        while (this.samples.size() > 5) {
            this.samples.removeFirst();
        }
        int total = 0;
        for (Integer sample : this.samples) {
            total += sample.intValue();
        }
        this.hypixelPing = this.samples.isEmpty() ? 0 : total / this.samples.size();
    }

    private int getDefaultPing() {
        NetworkPlayerInfo info;
        if (mc.field_71439_g == null || mc.func_147114_u() == null) {
            return 0;
        }
        // Looks up the tab entry keyed by the local player's func_110124_au() value; negative
        // latencies are clamped to 0.
        info = mc.func_147114_u().func_175102_a(mc.field_71439_g.func_110124_au());
        if (info == null) {
            return 0;
        }
        return Math.max(info.func_178853_c(), 0);
    }

    private int getPingValue() {
        return this.mode.getValue() == 1 ? this.hypixelPing : this.getDefaultPing();
    }

    private String getSuffixText() {
        // Index 2 ("None") falls through to the empty suffix.
        switch (this.suffixMode.getValue()) {
            case 0: {
                return " ping";
            }
            case 1: {
                return " ms";
            }
        }
        return "";
    }

    private String getText() {
        // Example: ping 85 with suffix index 1 gives "85 ms".
        return this.getPingValue() + this.getSuffixText();
    }

    @Override
    public int getX() {
        return this.posX.getValue();
    }

    @Override
    public int getY() {
        return this.posY.getValue();
    }

    @Override
    public void setX(int x) {
        this.posX.setValue(x);
    }

    @Override
    public void setY(int y) {
        this.posY.setValue(y);
    }

    @Override
    public float getScale() {
        return this.scale.getValue().floatValue();
    }

    @Override
    public void setScale(float scale) {
        this.scale.setValue(Float.valueOf(scale));
    }

    @Override
    public int getWidth() {
        // Width is measured on the same text renderPreview draws, so the editor's bounds match the
        // label.
        return mc.field_71466_p.func_78256_a(this.getText());
    }

    @Override
    public int getHeight() {
        return mc.field_71466_p.field_78288_b;
    }

    @Override
    public void renderPreview() {
        mc.field_71466_p.func_175063_a(this.getText(), 0.0F, 0.0F, Color.WHITE.getRGB());
    }

    public void openScreen() {
        Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
    }

    @Override
    public void onEnabled() {
        // Clearing here keeps old samples out of the new average and stops a stale pending time
        // from being matched to a later reply.
        this.lastProbeTime = 0L;
        this.pendingProbeTime = -1L;
        this.hypixelPing = 0;
        this.samples.clear();
    }
}
