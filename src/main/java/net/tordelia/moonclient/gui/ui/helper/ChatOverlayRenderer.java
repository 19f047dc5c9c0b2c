package net.tordelia.moonclient.gui.ui.helper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.tordelia.moonclient.Moon;
import net.tordelia.moonclient.module.modules.ChatBackgroundOpacity;
import net.tordelia.moonclient.module.modules.ChatView;

import org.lwjgl.input.Mouse;

/**
 * When the module is enabled, this draws chat itself with an offset, an extra scale, a module
 * background alpha, the ChatView channel filter and a name highlight.
 */
public final class ChatOverlayRenderer {
	
	private final ChatBackgroundOpacity mod;
	
	public ChatOverlayRenderer(ChatBackgroundOpacity mod) {
		this.mod = mod;
	}
	
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onRenderChat(RenderGameOverlayEvent.Chat event) {
		if (!mod.isEnabled()) return;
		
		// Cancelling suppresses the normal chat draw. While the module is disabled the event is
		// left alone.
		event.setCanceled(true);
		
		renderInternal(event.resolution,
			mod.getX(),
			mod.getY(),
			mod.getZ(),
			mod.getScale(), true);
	}
	
	public void renderPreview() {
		Minecraft mc = Minecraft.func_71410_x();
		
		if (mc == null || mc.field_71466_p == null) {
			return;
		}
		
		// Masked to 0..255 so the shift only sets the alpha byte. RGB stays 0, giving a black box.
		int a = mod.getBgAlpha() & 0xFF;
		
		Gui.func_73734_a(0, 0, 180, 10, a << 24);
		
		mc.field_71466_p.func_175063_a("Party > Steve: hello", 2, 1, -1);
	}
	
	private void renderInternal(ScaledResolution res, int xTopLeft, int yTopLeft, int z, float hudScale, boolean enableHover) {
		Minecraft mc = Minecraft.func_71410_x();
		
		if (mc == null || mc.field_71456_v == null) {
			return;
		}
		
		GuiNewChat chat = mc.field_71456_v.func_146158_b();
		
		if (chat == null) {
			return;
		}
		
		FontRenderer fr = mc.field_71466_p;
		if (fr == null) {
			return;
		}
		
		// Private fields are read reflectively. If any of them comes back null, nothing is drawn
		// this frame.
		@SuppressWarnings("unchecked")
		List<ChatLine> drawn = (List<ChatLine>) getField(chat, "drawnChatLines", "field_146253_i");
		
		Integer scrollPos = (Integer) getField(chat, "scrollPos", "field_146250_j");
		Boolean isScrolled = (Boolean) getField(chat, "isScrolled", "field_146251_k");
		
		if (drawn == null || scrollPos == null || isScrolled == null) {
			return;
		}
		
		boolean chatOpen = mc.field_71462_r instanceof GuiChat;
		
		float vanillaScale = chat.func_146244_h();
		// A non-positive HUD scale counts as 1, so the box never collapses or mirrors; e.g. 1.0
		// times 0.8 draws at 0.8.
		float scale = vanillaScale * (hudScale <= 0.0F ? 1.0F : hudScale);
		
		int lineCount = chat.func_146232_i();
		int chatWidth = chat.func_146228_f();
		// Each chat row is 9 units tall.
		int boxHeight = lineCount * 9;
		
		// Maps the setting s to s*0.9+0.1; e.g. 0 gives 0.1 and 1 gives 1.0.
		float chatOpacity = (mc.field_71474_y != null) ? (mc.field_71474_y.field_74357_r * 0.9F + 0.1F) : 1.0F;
		
		// LWJGL mouse Y counts up from the bottom, so it is scaled to GUI units and flipped to
		// match the hover bounds.
		int mouseX = Mouse.getX() * res.func_78326_a() / mc.field_71443_c;
		int mouseY = res.func_78328_b() - Mouse.getY() * res.func_78328_b() / mc.field_71440_d - 1;
		
		int baseX = xTopLeft;
		// baseY is the bottom of the box. Rows are drawn upward from it at negative y.
		int baseY = yTopLeft + (int) ((float) boxHeight * scale);
		
		if (enableHover) {
			// Hover data is rebuilt every frame, so lines from an earlier frame never linger.
			ChatHoverState.beginFrame();
		}
		
		ChatView view = getChatView();
		
		GlStateManager.func_179094_E();
		// Translate, then scale: everything drawn below is in unscaled chat units relative to the
		// box's bottom-left.
		GlStateManager.func_179109_b((float) baseX, (float) baseY, (float) z);
		GlStateManager.func_179152_a(scale, scale, 1.0F);
		
		int visible = Math.min(lineCount, drawn.size());
		// Starts at the scroll offset and stops at the end of the list or after the visible count,
		// whichever comes first.
		for (int i = 0; i + scrollPos.intValue() < drawn.size() && i < visible; i++) {
			ChatLine line = drawn.get(i + scrollPos.intValue());
			if (line == null) continue;
			
			String unformatted = line.func_151461_a().func_150260_c();
			// y is taken from i, so a filtered line leaves its row empty.
			if (!shouldRenderLine(view, unformatted)) continue;
			
			int age = mc.field_71456_v.func_73834_c() - line.func_74540_b();
			if (!chatOpen && age >= 200) continue;
			
			// Full strength until age 180, then fades over the last 20; e.g. age 190 gives 0.5, or
			// 0.25 after squaring.
			float fade = 1.0F - (float) age / 200.0F;
			fade *= 10.0F;
			if (fade < 0.0F) fade = 0.0F;
			if (fade > 1.0F) fade = 1.0F;
			fade *= fade;
			
			int alpha = chatOpen ? 255 : (int) (255.0F * fade);
			alpha = (int) ((float) alpha * chatOpacity);
			// Nearly invisible lines are skipped entirely, hover region included.
			if (alpha <= 3) continue;
			
			// Vanilla draws these relative to baseY
			int y = -i * 9;
			
			// Hover bounds:
			// top corresponds to vanilla background top: (y - 9)
			// bottom corresponds to vanilla background bottom: (y)
			// Note: we store min/max after scaling so that top <= bottom
			final int left = baseX;
			// The +4 matches the background box width drawn below.
			final int right = baseX + (int) ((float) (chatWidth + 4) * scale);
			
			final int top = baseY + (int) ((float) (y - 9) * scale);
			final int bottom = baseY + (int) ((float) (y) * scale);
			
			final int minY = Math.min(top, bottom);
			final int maxY = Math.max(top, bottom);
			
			if (enableHover) {
				// Always record the line (even before hover test), then hover-pick components within it.
				ChatHoverState.addLine(
					new ChatHoverState.RenderedLine(
						left, minY, right, maxY,
						baseX, scale,
						line.func_151461_a(),
						unformatted
					)
				);
				
				if (mouseX >= left && mouseX <= right && mouseY >= minY && mouseY <= maxY) {
					ChatHoverState.hoveredLineText = unformatted;
					// getComponentAt scans every line recorded so far, including the one just
					// added.
					ChatHoverState.hoveredComponent = ChatHoverState.getComponentAt(mouseX, mouseY);
				}
			}
			
			// 50% alpha as base, multiplied by user slider
			int vanillaBgA = alpha / 2; // 0..127
			// e.g. alpha 255 gives 127, and a module alpha of 128 turns that into 63.
			int customA = (vanillaBgA * mod.getBgAlpha()) / 255;
			
			int bgColor = (customA << 24);
			
			Gui.func_73734_a(0, y - 9, chatWidth + 4, y, bgColor);
			
			// Vanilla text alpha
			int textColor = (0xFFFFFF | (alpha << 24));
			
			String formatted = line.func_151461_a().func_150254_d();
			
			String toDraw = applyNameHighlight(mc, formatted);
			// The text starts one unit below the row's background top.
			fr.func_175063_a(toDraw, 0.0F, (float) (y - 8), textColor);
		}
		
		// Pairs with the push before the translate.
		GlStateManager.func_179121_F(); // ends the global scale
	}
	
	private static ChatView getChatView() {
		if (Moon.moduleManager == null) return null;
		
		// Null if the manager has no ChatView entry. shouldRenderLine then shows every line.
		return (ChatView) Moon.moduleManager.modules.get(ChatView.class);
	}
	
	private static boolean shouldRenderLine(ChatView view, String text) {
		if (text == null) return false;
		if (view == null || !view.isEnabled()) return true;
		
		boolean party = view.isViewParty();
		boolean msg = view.isViewMSG();
		boolean guild = view.isViewGuild();
		
		// With no channel selected the filter is off.
		if (!party && !msg && !guild) return true;
		
		// Selected channels combine with OR: a line shows if it matches any of them.
		return (party && isParty(text)) || (msg && isMsg(text)) || (guild && isGuild(text));
	}
	
	private static boolean isParty(String t) {
		String clean = EnumChatFormatting.func_110646_a(t);
		return clean != null && clean.startsWith("Party >");
	}
	
	private static boolean isMsg(String t) {
		String clean = EnumChatFormatting.func_110646_a(t);
		
		return clean != null && (clean.startsWith("From ") || clean.startsWith("To "));
	}
	
	private static boolean isGuild(String t) {
		String clean = EnumChatFormatting.func_110646_a(t);
		// Matches any line starting with "Guild", with no separator required.
		return clean != null && clean.startsWith("Guild");
	}
	
	/**
	 * Highlights the LOCAL player's name everywhere it appears in the line.
	 * Never changes the line alpha.
	 *
	 * Important: The original formatted string may contain section codes (e.g. §a, §r). We must NOT insert
	 * color codes without restoring active formatting afterwards, or the rest of the line will get recolored.
	 */
	private String applyNameHighlight(Minecraft mc, String formatted) {
		if (mc == null || mc.field_71439_g == null) return formatted;
		if (formatted == null) return formatted;
		
		boolean doWhite = mod.doHighlight();
		boolean doUnderline = mod.doUnderline();
		
		if (!doWhite && !doUnderline) return formatted;
		
		String name = mc.field_71439_g.func_70005_c_();
		if (name == null || name.isEmpty()) return formatted;
		
		// Build a "plain" string that ignores § codes, but keeps an index map back to the formatted string.
		// Keeps track of the active formatting state so we can restore it after a highlight.
		
		ArrayList<Integer> fmtIndexAtPlain = new ArrayList<>();
		// Both lists get one entry per plain character plus a leading one, so a match that ends
		// the line still maps.
		ArrayList<String> restoreAtPlain = new ArrayList<>();
		StringBuilder plain = new StringBuilder();
		
		FormatState state = new FormatState();
		
		// Entry k+1 is the formatted index just after the k-th plain character; e.g. "§aHi" gives
		// 0, 3, 4.
		fmtIndexAtPlain.add(0);
		restoreAtPlain.add(state.toCodes());
		
		for (int i = 0; i < formatted.length(); i++) {
			char c = formatted.charAt(i);
			// A lone trailing § is kept as a plain character.
			if (c == '§' && i + 1 < formatted.length()) {
				char code = formatted.charAt(i + 1);
				state.apply(code);
				i++; // skip code char
				continue;
			}
			
			plain.append(c);
			fmtIndexAtPlain.add(i + 1);
			// Entry k+1 records the formatting in force at the k-th plain character.
			restoreAtPlain.add(state.toCodes());
		}
		
		String plainStr = plain.toString();
		
		// Find all matches in plain text with basic boundary protection (avoid highlighting inside other names).
		ArrayList<Integer> matches = new ArrayList<>();
		int from = 0;
		while (true) {
			int idx = plainStr.indexOf(name, from);
			if (idx == -1) break;
			
			if (isNameBoundaryMatch(plainStr, idx, name.length())) {
				matches.add(idx);
			}
			
			// The search resumes past the whole name, so overlapping occurrences are never
			// matched.
			from = idx + name.length();
		}
		
		if (matches.isEmpty()) return formatted;
		
		String prefix = "";
		if (doWhite) prefix += "§f";       // white only (when enabled)
		if (doUnderline) prefix += "§n";    // underline
		
		StringBuilder sb = new StringBuilder(formatted);
		
		// Last match first, so the formatted offsets of earlier matches stay valid.
		for (int mi = matches.size() - 1; mi >= 0; mi--) {
			int startPlain = matches.get(mi);
			int endPlain = startPlain + name.length();
			
			// Just before the name's first character, after any codes that precede it.
			int startF = fmtIndexAtPlain.get(startPlain + 1) - 1;
			int endF = fmtIndexAtPlain.get(endPlain);
			
			// Restore formatting after the highlighted name so following text keeps vanilla color/bold/etc.
			// We emit: §r reset + active formatting codes (color/obf/bold/strike/under/italic).
			String restore = restoreAtPlain.get(endPlain);
			// §r drops the highlight, and the saved codes bring back the formatting in force
			// at the name's last character.
			String suffix = "§r" + restore;
			
			// Insert right-to-left:
			// 1) suffix first at end (so indices above don't get messed)
			// 2) prefix at start
			sb.insert(endF, suffix);
			sb.insert(startF, prefix);
		}
		
		return sb.toString();
	}
	
	private static boolean isNameBoundaryMatch(String s, int start, int len) {
		int end = start + len;
		
		// left boundary
		if (start > 0) {
			char prev = s.charAt(start - 1);
			// A letter, digit or underscore next to the hit means it sits inside a longer word,
			// e.g. Steve in Steve2.
			if (isNameChar(prev)) return false;
		}
		
		// right boundary
		if (end < s.length()) {
			char next = s.charAt(end);
			if (isNameChar(next)) return false;
		}
		
		return true;
	}
	
	private static boolean isNameChar(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_';
	}
	
	private static final class FormatState {
		// Vanilla formatting codes:
		// 0-9,a-f = color, k obf, l bold, m strike, n underline, o italic, r reset
		private char color = 0;   // 0 = none
		private boolean obf;
		private boolean bold;
		private boolean strike;
		private boolean under;
		private boolean italic;
		
		void apply(char codeIn) {
			// Codes are case-insensitive, and the stored colour is lower case.
			char code = Character.toLowerCase(codeIn);
			
			if (code == 'r') {
				reset();
				return;
			}
			
			// A colour code clears every style flag, so a style only lasts if it comes after the
			// colour.
			if ((code >= '0' && code <= '9') || (code >= 'a' && code <= 'f')) {
				color = code;
				italic = false;
				under = false;
				strike = false;
				bold = false;
				obf = false;
				return;
			}
			
			switch (code) {
				case 'k':
					obf = true;
					break;
				case 'l':
					bold = true;
					break;
				case 'm':
					strike = true;
					break;
				case 'n':
					under = true;
					break;
				case 'o':
					italic = true;
					break;
				default:
					break; // ignore unknown
			}
		}
		
		void reset() {
			color = 0;
			obf = false;
			bold = false;
			strike = false;
			under = false;
			italic = false;
		}
		
		String toCodes() {
			StringBuilder sb = new StringBuilder();
			// The colour is emitted before the styles because a colour code would clear them.
			if (color != 0) sb.append('§').append(color);
			if (obf) sb.append('§').append('k');
			if (bold) sb.append('§').append('l');
			if (strike) sb.append('§').append('m');
			if (under) sb.append('§').append('n');
			if (italic) sb.append('§').append('o');
			return sb.toString();
		}
	}
	
	/**
	 * Tries normal field name, then srg name, without crashing the game.
	 */
	private static Object getField(Object instance, String deobfName, String srgName) {
		try {
			Field f;
			try {
				// Only the instance's own class is searched. Any failure, access errors included,
				// yields null.
				f = instance.getClass().getDeclaredField(deobfName);
			} catch (NoSuchFieldException ignored) {
				f = instance.getClass().getDeclaredField(srgName);
			}
			f.setAccessible(true);
			return f.get(instance);
		} catch (Throwable t) {
			return null;
		}
	}
}
