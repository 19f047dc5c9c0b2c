/*
 * Draws a HUD list of enabled, non-hidden modules, one line each, and reports its position, scale
 * and size through the HudRenderable methods. Each frame, onRender2D calls render, which gets rows
 * from getLiveEntries. That method advances each module's progress in animationMap, builds
 * RenderEntry rows with measured widths, sorts them and trims them to max-modules. renderEntries
 * then lays the rows out and draws background, outline, side bar and text, using colors from the
 * chosen color mode. animationMap and lastAnimationUpdate are shared by every caller of
 * getLiveEntries, including getWidth and getHeight, so each of those calls also moves the
 * animation clock.
 */
package net.tordelia.moonclient.module.modules;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render2DEvent;
import net.tordelia.moonclient.gui.newscreens.HudRenderable;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.handlers.property.properties.IntProperty;
import net.tordelia.moonclient.handlers.property.properties.ModeProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;

public class ActiveModules extends Module implements HudRenderable {
   public final DescProperty desc = new DescProperty("desc", "&7This module displays what modules are enabled on your HUD!.");

	private static final Minecraft mc = Minecraft.func_71410_x();
	
	/**
	 * The constant groups below are indexes into the option arrays of the matching ModeProperty
	 * fields. CASE_LOWER is 1, which is "ALL_LOWER_CASE" and is also the case-mode default.
	 */
	private static final int CASE_UPPER = 0;
	private static final int CASE_LOWER = 1;
	private static final int CASE_DEFAULT = 2;
	
	private static final int SIDEBAR_NONE = 0;
	private static final int SIDEBAR_LEFT = 1;
	private static final int SIDEBAR_RIGHT = 2;
	
	private static final int ANIM_NONE = 0;
	private static final int ANIM_SLIDE = 1;
	private static final int ANIM_FADE = 2;
	
	private static final int SORT_WIDTH_DESC = 0;
	private static final int SORT_WIDTH_ASC = 1;
	private static final int SORT_ALPHABETICAL = 2;
	private static final int SORT_ALPHABETICAL_REVERSED = 3;
	
	private static final int COLOR_CUSTOM = 0;
	private static final int COLOR_RAINBOW = 1;
	private static final int COLOR_ASTOLFO = 2;
	private static final int COLOR_PULSE = 3;
	
	public final BooleanProperty background = new BooleanProperty("background", Boolean.valueOf(false));
	public final FloatProperty scale = new FloatProperty("scale", Float.valueOf(0.5F), Float.valueOf(0.5F), Float.valueOf(3.0F));
	public final BooleanProperty textShadow = new BooleanProperty("text-shadow", Boolean.valueOf(true));
	public final BooleanProperty rightAlign = new BooleanProperty("right-align", Boolean.valueOf(false));
	public final BooleanProperty outline = new BooleanProperty("outline", Boolean.valueOf(false));
	
	public final IntProperty spacing = new IntProperty("spacing", Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(10));
	public final IntProperty paddingX = new IntProperty("padding-x", Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(10));
	public final IntProperty paddingY = new IntProperty("padding-y", Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(10));
	public final IntProperty lineHeight = new IntProperty("line-height", Integer.valueOf(10), Integer.valueOf(8), Integer.valueOf(18));
	
	public final IntProperty barWidth = new IntProperty("bar-width", Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(8), this::isSideBarEnabled);
	public final IntProperty barGap = new IntProperty("bar-gap", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(6), this::isSideBarEnabled);
	
	public final IntProperty backgroundAlpha = new IntProperty("background-alpha", Integer.valueOf(112), Integer.valueOf(0), Integer.valueOf(255), this::isBackgroundEnabled);
	public final IntProperty outlineAlpha = new IntProperty("outline-alpha", Integer.valueOf(160), Integer.valueOf(0), Integer.valueOf(255), this::isOutlineEnabled);
	public final IntProperty textAlpha = new IntProperty("text-alpha", Integer.valueOf(255), Integer.valueOf(0), Integer.valueOf(255));
	
	public final IntProperty posX = new IntProperty("x", Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(500));
	public final IntProperty posY = new IntProperty("y", Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(500));
	public final IntProperty posZ = new IntProperty("z", Integer.valueOf(0), Integer.valueOf(-100), Integer.valueOf(100));
	
	/**
	 * Zero means no limit; applyLimit skips trimming when the limit is 0 or less.
	 */
	public final IntProperty maxModules = new IntProperty("max-modules", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(128));
	public final FloatProperty animationSpeed = new FloatProperty("animation-speed", Float.valueOf(8.0F), Float.valueOf(1.0F), Float.valueOf(30.0F), this::isAnimationEnabled);
	public final IntProperty slideDistance = new IntProperty("slide-distance", Integer.valueOf(8), Integer.valueOf(0), Integer.valueOf(40), this::isSlideAnimation);
	
	public final PickerOnlyColorPropertyALPHA customColor = new PickerOnlyColorPropertyALPHA("custom-color", -1);
	public final ButtonProperty customColorButton = new ButtonProperty("custom-color-picker", this::openCustomColorPicker);

	public final FloatProperty colorSpeed = new FloatProperty("color-speed", Float.valueOf(2.0F), Float.valueOf(0.1F), Float.valueOf(10.0F), this::isAnimatedColorMode);
	public final FloatProperty colorSpread = new FloatProperty("color-spread", Float.valueOf(140.0F), Float.valueOf(0.0F), Float.valueOf(600.0F), this::usesColorSpread);
	public final FloatProperty pulseMin = new FloatProperty("pulse-min", Float.valueOf(0.35F), Float.valueOf(0.05F), Float.valueOf(1.0F), this::isPulseColorMode);
	
	/**
	 * At least one preview row is always built, because getPreviewEntries also applies Math.max(1,
	 * …) to this value.
	 */
	public final IntProperty previewCount = new IntProperty("preview-count", Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(10));
	
	public final ModeProperty caseMode = new ModeProperty("case-mode", Integer.valueOf(1), new String[] {
			"ALL_UPPER_CASE",
			"ALL_LOWER_CASE",
			"DEFAULT"
	});
	
	public final ModeProperty sideBarMode = new ModeProperty("side-bar-mode", Integer.valueOf(0), new String[] {
			"NONE",
			"LEFT_SIDE_BAR",
			"RIGHT_SIDE_BAR"
	});
	
	public final ModeProperty animationMode = new ModeProperty("animation-mode", Integer.valueOf(1), new String[] {
			"NONE",
			"SLIDE",
			"FADE"
	});
	
	public final ModeProperty sortMode = new ModeProperty("sort-mode", Integer.valueOf(0), new String[] {
			"WIDTH_DESC",
			"WIDTH_ASC",
			"ALPHABETICAL",
			"ALPHABETICAL_REVERSED"
	});
	
	public final ModeProperty colorMode = new ModeProperty("color-mode", Integer.valueOf(0), new String[] {
			"CUSTOM",
			"RAINBOW",
			"ASTOLFO",
			"PULSE"
	});

	/**
	 * Holds progress from 0 to 1 for each module, keyed by getAnimationKey. Entries are added and
	 * updated but never removed, so a module keeps its last value across frames.
	 */
	private final Map<String, Float> animationMap = new HashMap<>();
	/**
	 * -1 means no update has run yet; the first updateAnimations call then measures a zero time
	 * step instead of the whole epoch time.
	 */
	private long lastAnimationUpdate = -1L;

	public ActiveModules() {
		super("ActiveModules", true);
	}

	/**
	 * Does nothing unless the color mode is CUSTOM, so the button only opens the picker when the
	 * picked color is actually used.
	 */
	public void openCustomColorPicker() {
		if (getColorMode() != COLOR_CUSTOM) {
			return;
		}

		ColorPickerALPHA.open(customColor);
	}

	/**
	 * Passes a null screen to render, so the in-game HUD never falls back to preview rows and
	 * draws nothing when no module is shown.
	 */
	@EventTarget
	public void onRender2D(Render2DEvent event) {
		if (!isEnabled()) {
			return;
		}

		// Returns early while either of these two client fields is null.
		if (mc.field_71439_g == null || mc.field_71441_e == null) {
			return;
		}

		render(null, posX.getValue().intValue(), posY.getValue().intValue(), scale.getValue().floatValue());
	}

	/**
	 * x, y, the z property and scale go only to the GlStateManager calls around renderEntries;
	 * renderEntries itself lays rows out from 0,0 in unscaled units.
	 */
	public void render(GuiScreen screen, int x, int y, float scale) {
		FontRenderer fr = mc.field_71466_p;

		if (fr == null) {
			return;
		}

		List<RenderEntry> entries = getLiveEntries();

		// Preview rows replace an empty live list only when a screen is passed. This lets an
		// editor screen still show something to position.
		if (entries.isEmpty() && screen != null) {
			entries = getPreviewEntries();
		}

		if (entries.isEmpty()) {
			return;
		}

		GlStateManager.func_179094_E();
		GlStateManager.func_179109_b(x, y, posZ.getValue().intValue());
		GlStateManager.func_179152_a(scale, scale, 1.0F);

		renderEntries(entries, fr);

		GlStateManager.func_179121_F();
	}

	@Override
	public void renderPreview() {
		FontRenderer fr = mc.field_71466_p;

		if (fr == null) {
			return;
		}

		renderEntries(getPreviewEntries(), fr);
	}

	/**
	 * Rows are placed top to bottom with step = line-height + spacing. For example, with 10 and 1,
	 * row 2 starts at y = 22. The index i is the row's position after sorting, so rainbow and
	 * astolfo colors follow the row, not the module.
	 */
	private void renderEntries(List<RenderEntry> entries, FontRenderer fr) {
		if (entries == null || entries.isEmpty()) {
			return;
		}

		int step = lineHeight.getValue().intValue() + spacing.getValue().intValue();

		for (int i = 0; i < entries.size(); i++) {
			RenderEntry entry = entries.get(i);
			float progress = clamp(entry.progress, 0.0F, 1.0F);

			// Rows at 0.001 progress or less are skipped but still take up their slot. A
			// fading-out row therefore leaves a gap until getLiveEntries drops it.
			if (progress <= 0.001F) {
				continue;
			}

			int y = i * step;
			int w = entry.width;

			// With right-align the text ends at x = 0, so x is the right edge of the list rather
			// than the left.
			int drawX = rightAlign.getValue().booleanValue() ? -w : 0;

			if (getAnimationMode() == ANIM_SLIDE) {
				// The offset shrinks as progress rises. For example, progress 0.5 with
				// slide-distance 8 gives round(4) = 4, so a left-aligned row is drawn at -4 and a
				// right-aligned one at -w + 4. Rows move in from the side away from the anchor
				// edge.
				int slideOffset = Math.round((1.0F - progress) * slideDistance.getValue().intValue());
				drawX += rightAlign.getValue().booleanValue() ? slideOffset : -slideOffset;
			}

			int textColorAlpha = getAnimationMode() == ANIM_FADE
					? Math.round(textAlpha.getValue().intValue() * progress)
					: textAlpha.getValue().intValue();

			int textColor = getEntryColor(i, textColorAlpha);
			// The accent color used by the side bar ignores text-alpha. It stays at 255 unless
			// FADE scales it by progress.
			int accentColor = getEntryColor(i, getAnimationMode() == ANIM_FADE ? Math.round(255.0F * progress) : 255);

			// The box wraps the text with padding. For example, drawX 0, width 50, padding-x 2 and
			// padding-y 1 give left -2, right 52, top y - 1, and bottom y plus fr.field_78288_b
			// plus 1.
			int left = drawX - paddingX.getValue().intValue();
			int top = y - paddingY.getValue().intValue();
			int right = drawX + w + paddingX.getValue().intValue();
			int bottom = y + fr.field_78288_b + paddingY.getValue().intValue();

			if (background.getValue().booleanValue()) {
				int bgAlpha = getAnimationMode() == ANIM_FADE
						? Math.round(backgroundAlpha.getValue().intValue() * progress)
						: backgroundAlpha.getValue().intValue();

				Gui.func_73734_a(left, top, right, bottom, alpha(0x000000, bgAlpha));
			}

			if (outline.getValue().booleanValue()) {
				int outAlpha = getAnimationMode() == ANIM_FADE
						? Math.round(outlineAlpha.getValue().intValue() * progress)
						: outlineAlpha.getValue().intValue();

				drawOutline(left, top, right, bottom, alpha(0xFFFFFF, outAlpha));
			}

			if (getSideBarMode() == SIDEBAR_LEFT) {
				// The left bar sits outside the box with bar-gap between them. For example, with
				// left -2, gap 0 and width 2, it spans x -4 to -2. The right bar mirrors this from
				// the box's right edge.
				int barRightPos = left - barGap.getValue().intValue();
				int barLeftPos = barRightPos - barWidth.getValue().intValue();

				Gui.func_73734_a(barLeftPos, top, barRightPos, bottom, accentColor);
			} else if (getSideBarMode() == SIDEBAR_RIGHT) {
				int barLeftPos = right + barGap.getValue().intValue();
				int barRightPos = barLeftPos + barWidth.getValue().intValue();

				Gui.func_73734_a(barLeftPos, top, barRightPos, bottom, accentColor);
			}

			if (textShadow.getValue().booleanValue()) {
				fr.func_175063_a(entry.text, drawX, y, textColor);
			} else {
				fr.func_175065_a(entry.text, drawX, y, textColor, false);
			}
		}
	}

	/**
	 * Runs updateAnimations before building rows, so visibility here uses this frame's progress.
	 * With animations on, a module that was just disabled keeps a row until its progress falls to
	 * 0.001 or less. With NONE, visibility comes straight from shouldTargetBeVisible.
	 */
	private List<RenderEntry> getLiveEntries() {
		FontRenderer fr = mc.field_71466_p;

		if (fr == null) {
			return new ArrayList<>();
		}

		List<Module> modules = getAllModules();

		if (modules.isEmpty()) {
			return new ArrayList<>();
		}

		updateAnimations(modules);

		List<RenderEntry> entries = new ArrayList<>();

		for (Module module : modules) {
			if (module == null || module == this) {
				continue;
			}

			String key = getAnimationKey(module);
			float progress = animationMap.containsKey(key) ? animationMap.get(key).floatValue() : 0.0F;
			boolean targetVisible = shouldTargetBeVisible(module);
			boolean currentlyVisible = getAnimationMode() == ANIM_NONE ? targetVisible : progress > 0.001F;

			if (!currentlyVisible) {
				continue;
			}

			String text = getDisplayName(module);

			// Names that are null, empty or blank after case conversion produce no row.
			if (text == null || text.trim().isEmpty()) {
				continue;
			}

			entries.add(new RenderEntry(module, text, fr.func_78256_a(text), progress));
		}

		sortEntries(entries);
		// Sorting comes first, so the limit keeps the first rows in sort order, for example the
		// widest ones under WIDTH_DESC.
		applyLimit(entries);

		return entries;
	}

	/**
	 * Preview rows have a null module and progress 1. They go through the same sort and limit as
	 * live rows, so the preview reflects those settings.
	 */
	private List<RenderEntry> getPreviewEntries() {
		FontRenderer fr = mc.field_71466_p;
		List<RenderEntry> entries = new ArrayList<>();

		if (fr == null) {
			return entries;
		}

		List<String> sample = new ArrayList<>();
		sample.add(applyCase(""));
		sample.add(applyCase(""));
		sample.add(applyCase(""));
		sample.add(applyCase(""));
		sample.add(applyCase(""));
		sample.add(applyCase(""));
		sample.add(applyCase(""));

		int wanted = Math.max(1, previewCount.getValue().intValue());

		for (int i = 0; i < sample.size() && entries.size() < wanted; i++) {
			String text = sample.get(i);
			entries.add(new RenderEntry(null, text, fr.func_78256_a(text), 1.0F));
		}

		sortEntries(entries);
		applyLimit(entries);

		return entries;
	}

	/**
	 * Collections.sort is stable, so rows that compare equal keep the order in which the module
	 * map was iterated.
	 */
	private void sortEntries(List<RenderEntry> entries) {
		if (entries == null || entries.size() <= 1) {
			return;
		}

		switch (getSortMode()) {
			case SORT_WIDTH_ASC:
				Collections.sort(entries, new Comparator<RenderEntry>() {
					@Override
					public int compare(RenderEntry first, RenderEntry second) {
						return Integer.compare(first.width, second.width);
					}
				});
				break;

			case SORT_ALPHABETICAL:
				Collections.sort(entries, new Comparator<RenderEntry>() {
					@Override
					public int compare(RenderEntry first, RenderEntry second) {
						// Both alphabetical modes compare with formatting codes removed and case
						// ignored, so the chosen case mode does not change the order.
						return stripFormatting(first.text).compareToIgnoreCase(stripFormatting(second.text));
					}
				});
				break;

			case SORT_ALPHABETICAL_REVERSED:
				Collections.sort(entries, new Comparator<RenderEntry>() {
					@Override
					public int compare(RenderEntry first, RenderEntry second) {
						return stripFormatting(second.text).compareToIgnoreCase(stripFormatting(first.text));
					}
				});
				break;

			case SORT_WIDTH_DESC:
			default:
				Collections.sort(entries, new Comparator<RenderEntry>() {
					@Override
					public int compare(RenderEntry first, RenderEntry second) {
						return Integer.compare(second.width, first.width);
					}
				});
				break;
		}
	}

	private void applyLimit(List<RenderEntry> entries) {
		int limit = maxModules.getValue().intValue();

		if (limit <= 0 || entries.size() <= limit) {
			return;
		}

		// Removes rows from the end of the already sorted list until the size equals the limit.
		while (entries.size() > limit) {
			entries.remove(entries.size() - 1);
		}
	}

	private void updateAnimations(List<Module> modules) {
		long now = System.currentTimeMillis();

		if (lastAnimationUpdate < 0L) {
			lastAnimationUpdate = now;
		}

		// Progress moves by animation-speed times the elapsed seconds. For example, speed 8 over a
		// 50 ms frame gives a step of 0.4, so a module goes 0, 0.4, 0.8, 1.0 and appears fully in
		// three frames. The step is forced to zero if the clock runs backwards.
		float deltaSeconds = (now - lastAnimationUpdate) / 1000.0F;
		lastAnimationUpdate = now;

		float step = animationSpeed.getValue().floatValue() * deltaSeconds;

		if (step < 0.0F) {
			step = 0.0F;
		}

		for (Module module : modules) {
			if (module == null || module == this) {
				continue;
			}

			String key = getAnimationKey(module);
			boolean targetVisible = shouldTargetBeVisible(module);

			if (getAnimationMode() == ANIM_NONE) {
				animationMap.put(key, targetVisible ? 1.0F : 0.0F);
				continue;
			}

			// A module seen for the first time starts at its target. Modules already enabled on
			// the first frame therefore appear at once; only later changes animate.
			float current = animationMap.containsKey(key)
					? animationMap.get(key).floatValue()
					: targetVisible ? 1.0F : 0.0F;

			float target = targetVisible ? 1.0F : 0.0F;

			if (current < target) {
				current = Math.min(target, current + step);
			} else if (current > target) {
				current = Math.max(target, current - step);
			}

			animationMap.put(key, clamp(current, 0.0F, 1.0F));
		}
	}

	private boolean shouldTargetBeVisible(Module module) {
		return module != null
				&& module != this
				&& module.isEnabled()
				&& !module.isHidden();
	}

	/**
	 * Any Throwable while reading the module manager is swallowed. The modules collected before it
	 * are returned, and the list may be empty.
	 */
	private List<Module> getAllModules() {
		List<Module> result = new ArrayList<>();

		try {
			if (Moon.moduleManager != null && Moon.moduleManager.modules != null) {
				for (Module module : Moon.moduleManager.modules.values()) {
					if (module != null) {
						result.add(module);
					}
				}
			}
		} catch (Throwable ignored) {
		}

		return result;
	}

	private String getDisplayName(Module module) {
		return module == null ? "" : applyCase(module.getName());
	}

	private String applyCase(String text) {
		if (text == null) {
			return "";
		}

		switch (getCaseMode()) {
			case CASE_UPPER:
				return text.toUpperCase(Locale.ROOT);

			case CASE_LOWER:
				return text.toLowerCase(Locale.ROOT);

			case CASE_DEFAULT:
			default:
				return text;
		}
	}

	private int getCaseMode() {
		return getModeValue(caseMode, CASE_LOWER);
	}

	private int getSideBarMode() {
		return getModeValue(sideBarMode, SIDEBAR_NONE);
	}

	private int getAnimationMode() {
		return getModeValue(animationMode, ANIM_SLIDE);
	}

	private int getSortMode() {
		return getModeValue(sortMode, SORT_WIDTH_DESC);
	}

	private int getColorMode() {
		return getModeValue(colorMode, COLOR_CUSTOM);
	}

	/**
	 * Falls back to the given default whenever the property's value is not an Integer.
	 */
	private int getModeValue(ModeProperty property, int fallback) {
		Object value = property.getValue();
		return value instanceof Integer ? ((Integer) value).intValue() : fallback;
	}

	/**
	 * Each mode yields a 24-bit RGB value. The alpha is combined only at the end through alpha(),
	 * so every mode fades the same way.
	 */
	private int getEntryColor(int index, int alpha) {
		switch (getColorMode()) {
			case COLOR_RAINBOW:
				return alpha(rainbow(index), alpha);

			case COLOR_ASTOLFO:
				return alpha(astolfo(index), alpha);

			case COLOR_PULSE:
				return alpha(pulse(), alpha);

			case COLOR_CUSTOM:
			default:
				return alpha(getCustomColorRGB(), alpha);
		}
	}

	private int getCustomColorRGB() {
		return customColor.getValue().intValue() & 0xFFFFFF;
	}

	private int rainbow(int index) {
		float speed = colorSpeed.getValue().floatValue();
		float spread = colorSpread.getValue().floatValue();
		// speed sets the cycle length in milliseconds as 3600 / speed, for example 1800 ms at
		// speed 2. base is the position within that cycle. Each row adds index * spread / 1000 to
		// the hue, for example 3 * 140 / 1000 = 0.42 for row 3, and the sum wraps with % 1.
		float base = System.currentTimeMillis() % Math.max(1L, (long) (3600.0F / speed)) / (3600.0F / speed);
		float hue = (base + index * spread / 1000.0F) % 1.0F;

		// The mask drops the alpha byte that Color.HSBtoRGB sets, leaving room for the alpha
		// applied by getEntryColor.
		return Color.HSBtoRGB(hue, 0.9F, 1.0F) & 0xFFFFFF;
	}

	private int astolfo(int index) {
		float speed = Math.max(0.1F, colorSpeed.getValue().floatValue());
		float spread = colorSpread.getValue().floatValue();
		float wave = (System.currentTimeMillis() / 12.0F + index * (spread / 8.0F)) / (45.0F / speed);
		// The sine maps the hue into 0 to 1, and the next line squeezes it into 0.5 to 1.0. Colors
		// therefore stay in the upper half of the hue circle. Row offsets are spread / 8 per
		// index, which is 17.5 for a spread of 140.
		float hue = (float) (0.5D + 0.5D * Math.sin(wave));

		hue = 0.5F + hue * 0.5F;

		return Color.HSBtoRGB(hue, 0.55F, 1.0F) & 0xFFFFFF;
	}

	private int pulse() {
		float min = clamp(pulseMin.getValue().floatValue(), 0.05F, 1.0F);
		// t moves from 0 to 1 along a sine. At speed 2 the divisor is 110 ms per radian, which
		// gives a period of about 691 ms.
		float t = (float) ((Math.sin(System.currentTimeMillis() / (220.0D / Math.max(0.1F, colorSpeed.getValue().floatValue()))) + 1.0D) * 0.5D);
		float brightness = min + (1.0F - min) * t;
		// With pulse-min 0.35, brightness runs from 0.35 to 1, so v runs from 89 to 255. The same
		// v is written to all three channels, giving a grey.
		int v = clamp(Math.round(255.0F * brightness), 0, 255);

		return ((v & 0xFF) << 16) | ((v & 0xFF) << 8) | (v & 0xFF);
	}

	/**
	 * Draws four 1-pixel strips along the inside edges of the box, so the outline overlaps the
	 * background rather than sitting outside it.
	 */
	private void drawOutline(int left, int top, int right, int bottom, int color) {
		Gui.func_73734_a(left, top, right, top + 1, color);
		Gui.func_73734_a(left, bottom - 1, right, bottom, color);
		Gui.func_73734_a(left, top, left + 1, bottom, color);
		Gui.func_73734_a(right - 1, top, right, bottom, color);
	}

	private int alpha(int rgb, int alpha) {
		// Clamps alpha to 0–255 and puts it in the top byte. For example, alpha(0xFFFFFF, 160) is
		// 0xA0FFFFFF, and a value of 300 acts as 255.
		return ((clamp(alpha, 0, 255) & 0xFF) << 24) | (rgb & 0xFFFFFF);
	}

	private String stripFormatting(String text) {
		if (text == null || text.isEmpty()) {
			return "";
		}

		StringBuilder out = new StringBuilder();
		boolean skip = false;

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);

			// drop the section sign and the formatting code character after it
			if (skip) {
				skip = false;
				continue;
			}

			// A section sign at the very end only sets skip, so it is dropped with nothing after
			// it.
			if (c == '\u00a7') {
				skip = true;
				continue;
			}

			out.append(c);
		}

		return out.toString();
	}

	private String getAnimationKey(Module module) {
		// Adding the class name keeps two modules that share a display name from sharing animation
		// progress.
		return module.getClass().getName() + ":" + module.getName();
	}

	private float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}

	private int clamp(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	/**
	 * These predicates are passed to the property constructors above, tying each setting to the
	 * mode or toggle it depends on.
	 */
	private boolean isBackgroundEnabled() {
		return background.getValue().booleanValue();
	}

	private boolean isOutlineEnabled() {
		return outline.getValue().booleanValue();
	}

	private boolean isSideBarEnabled() {
		return getSideBarMode() != SIDEBAR_NONE;
	}

	private boolean isAnimationEnabled() {
		return getAnimationMode() != ANIM_NONE;
	}

	private boolean isSlideAnimation() {
		return getAnimationMode() == ANIM_SLIDE;
	}

	private boolean isAnimatedColorMode() {
		return getColorMode() != COLOR_CUSTOM;
	}

	private boolean usesColorSpread() {
		return getColorMode() == COLOR_RAINBOW || getColorMode() == COLOR_ASTOLFO;
	}

	private boolean isPulseColorMode() {
		return getColorMode() == COLOR_PULSE;
	}

	@Override
	public int getX() {
		return posX.getValue().intValue();
	}

	@Override
	public int getY() {
		return posY.getValue().intValue();
	}

	@Override
	public void setX(int x) {
		posX.setValue(Integer.valueOf(x));
	}

	@Override
	public void setY(int y) {
		posY.setValue(Integer.valueOf(y));
	}

	@Override
	public float getScale() {
		return scale.getValue().floatValue();
	}

	@Override
	public void setScale(float s) {
		scale.setValue(Float.valueOf(s));
	}

	/**
	 * Returns 120 when there is no font renderer. Otherwise it returns the widest row plus padding
	 * on both sides, plus the bar on its side. For example, 50 + 2 + 2 + (0 + 2) = 56. Calling
	 * getLiveEntries here also advances animationMap and lastAnimationUpdate.
	 */
	@Override
	public int getWidth() {
		FontRenderer fr = mc.field_71466_p;

		if (fr == null) {
			return 120;
		}

		List<RenderEntry> entries = getLiveEntries();

		// Unlike render, this falls back to preview rows whenever no live row exists, so the
		// reported size is never based on an empty list while preview rows exist.
		if (entries.isEmpty()) {
			entries = getPreviewEntries();
		}

		int maxW = 0;

		for (RenderEntry entry : entries) {
			if (entry.width > maxW) {
				maxW = entry.width;
			}
		}

		int extraLeft = paddingX.getValue().intValue();
		int extraRight = paddingX.getValue().intValue();

		if (getSideBarMode() == SIDEBAR_LEFT) {
			extraLeft += barGap.getValue().intValue() + barWidth.getValue().intValue();
		} else if (getSideBarMode() == SIDEBAR_RIGHT) {
			extraRight += barGap.getValue().intValue() + barWidth.getValue().intValue();
		}

		return maxW + extraLeft + extraRight;
	}

	@Override
	public int getHeight() {
		FontRenderer fr = mc.field_71466_p;

		if (fr == null) {
			return 30;
		}

		List<RenderEntry> entries = getLiveEntries();

		if (entries.isEmpty()) {
			entries = getPreviewEntries();
		}

		int n = entries.size();

		if (n <= 0) {
			return 0;
		}

		int step = lineHeight.getValue().intValue() + spacing.getValue().intValue();

		// Height spans from the first row's top padding to the last row's bottom. For example, 3
		// rows with step 11 and padding-y 1 give 22 + fr.field_78288_b + 2. It returns 30 when
		// there is no font renderer.
		return (n - 1) * step + fr.field_78288_b + paddingY.getValue().intValue() * 2;
	}

	/**
	 * A snapshot of one row for a single frame. module is null for preview rows, width is the
	 * measured text width, and progress is the animation value when the row was built.
	 */
	private static class RenderEntry {
		final Module module;
		final String text;
		final int width;
		final float progress;

		RenderEntry(Module module, String text, int width, float progress) {
			this.module = module;
			this.text = text;
			this.width = width;
			this.progress = progress;
		}
	}
}
