/*
 * Draws a floating countdown label above every primed TNT entity while the module is enabled. The
 * static initializer looks up a fuse accessor once by reflection, and getFuseTicks uses it to read
 * each entity's fuse. On each 3D render event, onRender walks the world's entity list and skips
 * entities that fail its filters. For each remaining one it formats the fuse as seconds or ticks,
 * colours it by time left, places it at the entity's interpolated position and draws it inside a
 * GlStateGuard. The boolean and float properties are read on every frame, so changes show up
 * immediately.
 */
package net.tordelia.moonclient.module.modules;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.StringUtils;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;
import net.tordelia.moonclient.util.GlStateGuard;
import net.tordelia.moonclient.util.RenderUtil;

import org.lwjgl.opengl.GL11;

public class TNTTimer extends Module {
	public final DescProperty desc = new DescProperty("desc", "&7Know when tnt explodes with a small nametag!");
	private static final Minecraft mc = Minecraft.func_71410_x();

	private final BooleanProperty showBackground = new BooleanProperty("background", Boolean.valueOf(true));
	private final BooleanProperty showTicks = new BooleanProperty("show-ticks", Boolean.valueOf(false));
	private final BooleanProperty colorless = new BooleanProperty("colorless", Boolean.valueOf(false));
	private final FloatProperty scale = new FloatProperty("scale", Float.valueOf(1.0F), Float.valueOf(0.5F), Float.valueOf(3.0F));
	private final FloatProperty yOffset = new FloatProperty("y-offset", Float.valueOf(0.6F), Float.valueOf(0.0F), Float.valueOf(2.0F));

	/**
	 * Set only if the getter lookup succeeds, in which case fuseField stays null; if both stay
	 * null, getFuseTicks returns -1 and no labels are drawn.
	 */
	private static Method fuseGetter = null;
	private static Field fuseField = null;

	// Resolve the fuse accessor: a getter if present, otherwise the field under its dev or obfuscated name.
	static {
		try {
			fuseGetter = EntityTNTPrimed.class.getDeclaredMethod("getFuseTimer");
			fuseGetter.setAccessible(true);
		} catch (Throwable ignored) {}
		if (fuseGetter == null) {
			// Names are tried in order and the first one that resolves wins because of the break.
			String[] fieldNames = { "fuse", "field_70516_a" };
			for (String n : fieldNames) {
				try {
					Field f = EntityTNTPrimed.class.getDeclaredField(n);
					f.setAccessible(true);
					fuseField = f;
					break;
				} catch (Throwable ignored) {}
			}
		}
	}

	public TNTTimer() {
		super("TNTTimer", true);
	}

	/**
	 * Returns the fuse in ticks, or -1 for a null entity, when no accessor was found, or when
	 * reflection throws; a getter result that is not an Integer falls through to the field.
	 */
	private static int getFuseTicks(EntityTNTPrimed tnt) {
		if (tnt == null) return -1;
		try {
			if (fuseGetter != null) {
				Object o = fuseGetter.invoke(tnt);
				if (o instanceof Integer) return ((Integer) o).intValue();
			}
		} catch (Throwable ignored) {}
		try {
			if (fuseField == null) return -1;
			return fuseField.getInt(tnt);
		} catch (Throwable ignored) {}
		return -1;
	}

	/**
	 * Negative values are clamped to 0 so an expired fuse prints "0.0", and Locale.US forces a dot
	 * as the decimal separator; for example 2.37 becomes "2.4".
	 */
	private static String fmtSeconds(double seconds) {
		seconds = Math.max(0.0, seconds);
		return String.format(Locale.US, "%.1f", seconds);
	}

	@EventTarget
	public void onRender(Render3DEvent event) {
		if (!isEnabled())
			return;

		if (mc == null || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_175598_ae() == null)
			return;

		Entity view = mc.func_175606_aa();
		if (view == null)
			return;

		// The entity position minus the render position gives coordinates relative to the camera,
		// which is what the translate below expects.
		double rx = ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosX();
		double ry = ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosY();
		double rz = ((IAccessorRenderManager) mc.func_175598_ae()).getRenderPosZ();
		float pt = event.getPartialTicks();

		for (Object obj : mc.field_71441_e.field_72996_f) {
			if (!(obj instanceof EntityTNTPrimed))
				continue;

			EntityTNTPrimed tnt = (EntityTNTPrimed) obj;
			if (tnt.field_70128_L)
				continue;
			if (tnt.field_70173_aa <= 0)
				continue;
			if (!tnt.func_145770_h(view.field_70165_t, view.field_70163_u, view.field_70161_v))
				continue;

			int fuse = getFuseTicks(tnt);
			// A negative value is the failure result from getFuseTicks, so the entity is skipped
			// instead of showing a bogus time.
			if (fuse < 0)
				continue;

			// Subtracting the partial tick makes the countdown move smoothly between ticks; for
			// example fuse 40 with pt 0.5 gives 39.5 ticks, which is 1.975 s, shown as "2.0s".
			double fuseExact = fuse - pt;
			double seconds = fuseExact / 20.0;

			String body;
			if (showTicks.getValue()) {
				// Rounding up shows whole ticks remaining, so 39.5 displays as 40; the clamp keeps
				// the final frame from showing -0.
				int t = (int) Math.ceil(fuseExact);
				if (t < 0) t = 0;
				body = Integer.toString(t);
			} else {
				body = fmtSeconds(seconds) + "s";
			}

			String text;
			if (colorless.getValue()) {
				text = body + "§r";
			} else {
				// Uses red (§c) at 1.5 s or less, yellow (§e) up to 3.0 s, and green (§a) above
				// that; the 1.975 s example above is yellow.
				String c = seconds <= 1.5 ? "§c" : (seconds <= 3.0 ? "§e" : "§a");
				text = c + body + "§r";
			}

			// The text is measured with its colour codes stripped, and half of that width is
			// stored so that drawing from -width centres the text; the background rectangle
			// extends 2 units past each side.
			int width = mc.field_71466_p.func_78256_a(StringUtils.func_76338_a(text)) / 2;

			double x = RenderUtil.lerpDouble(tnt.field_70165_t, tnt.field_70142_S, pt) - rx;
			// The label is raised by field_70131_O plus the y-offset setting above the
			// interpolated entity position.
			double y = RenderUtil.lerpDouble(tnt.field_70163_u, tnt.field_70137_T, pt) - ry + tnt.field_70131_O + yOffset.getValue();
			double z = RenderUtil.lerpDouble(tnt.field_70161_v, tnt.field_70136_U, pt) - rz;

			// Try-with-resources closes the guard at the end of each entity's iteration, including
			// when drawing throws.
			try (GlStateGuard guard = new GlStateGuard()) {
				GlStateManager.func_179137_b(x, y, z);
				GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
				// In front-facing third person the pitch is mirrored
				float viewFlip = (mc.field_71474_y.field_74320_O == 2) ? -1.0F : 1.0F;
				GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, viewFlip, 0.0F, 0.0F);

				// The scale setting multiplies the base factor; negating x and y flips both axes
				// of the text space.
				float s = 0.02666667F * scale.getValue().floatValue();
				GlStateManager.func_179152_a(-s, -s, s);

				GlStateManager.func_179140_f();
				GlStateManager.func_179126_j();
				GlStateManager.func_179132_a(false);

				GlStateManager.func_179147_l();
				GlStateManager.func_179141_d();
				GlStateManager.func_179120_a(770, 771, 1, 0);

				if (showBackground.getValue()) {
					GlStateManager.func_179090_x();
					RenderUtil.drawRect(-width - 2, -2.0F, width + 2, mc.field_71466_p.field_78288_b + 2, 1426063360);
					GlStateManager.func_179098_w();
				}

				GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F,1.0f);
				mc.field_71466_p.func_175063_a(text, -width, 0.0F, -1);

				// These state changes are applied before the guard closes at the end of the block.
				GlStateManager.func_179132_a(true);
				GlStateManager.func_179126_j();
				GlStateManager.func_179145_e();
				GlStateManager.func_179084_k();
				GL11.glLineWidth(1.0F);
			}
		}
	}
}
