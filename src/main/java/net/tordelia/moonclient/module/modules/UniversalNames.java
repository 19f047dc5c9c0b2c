package net.tordelia.moonclient.module.modules;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;
import net.minecraft.util.Vec3;
import net.tordelia.moonclient.event.EventTarget;
import net.tordelia.moonclient.event.events.Render3DEvent;
import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.ButtonProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.misc.colorstructure.ColorPickerALPHA;
import net.tordelia.moonclient.misc.colorstructure.PickerOnlyColorPropertyALPHA;
import net.tordelia.moonclient.module.Module;
import net.tordelia.moonclient.module.mixin.IAccessorRenderManager;
import net.tordelia.moonclient.util.GlStateGuard;
import net.tordelia.moonclient.util.NameGeneratorLobbyOBF;
import net.tordelia.moonclient.util.RenderUtil;

/**
 * Draws its own tag over each other player. A full, dim or mixed pass is chosen from how many
 * sample rays reach the tag.
 */
public class UniversalNames extends Module {
   public final DescProperty desc = new DescProperty("desc", "&7Allows customization for other players usernames!");
   private static final Minecraft mc = Minecraft.func_71410_x();
   private static final Map<UUID, String> lobbyObfNames = new HashMap<>();
   private static final ResourceLocation LOGO = new ResourceLocation("minecraft", "textures/logo/ClientLogo.png");
   private static final float LOGO_OFFSET_X = -1.2F;
   private static final float LOGO_OFFSET_Y = -2.4F;
   private static final float LOGO_SCALE = 9.6F;
   private final BooleanProperty removeBackground = new BooleanProperty("remove-background", false);
   private final BooleanProperty showLogo = new BooleanProperty("show-logo", false);
   public final PickerOnlyColorPropertyALPHA backgroundColor;
   public final ButtonProperty backgroundColorButton;
   private final BooleanProperty botCheck = new BooleanProperty("Bot Check", true);
   private final FloatProperty nameOffset = new FloatProperty("(devname)", -0.3F, -0.3F, -0.3F);
   private final FloatProperty logoYOffset = new FloatProperty("(devLogo)", 1.3F, 1.3F, 1.3F);
   private static final float TAG_SCALE = 0.02666667F;
   private static final float DIM_ALPHA = 0.35F;
   private static final int DIM_RGB = 11184810;

   public UniversalNames() {
      super("UniversalNames", true);
      this.backgroundColor = new PickerOnlyColorPropertyALPHA("background-color", 1073741824);
      this.backgroundColorButton = new ButtonProperty("background-color-picker", this::openBackgroundColorPickerALPHA);
   }

   public void openBackgroundColorPickerALPHA() {
      ColorPickerALPHA.open(this.backgroundColor);
   }

   public int getBackgroundARGB() {
      return this.backgroundColor.getValue().intValue();
   }

   private String getHealth(EntityPlayer player) {
      // Any exception while reading the score gives an empty string, which callers treat as having
      // no health line.
      try {
         if (player.func_96123_co() == null) {
            return "";
         } else {
            // Reads the objective in display slot 2. No objective there means no health line.
            ScoreObjective objective = player.func_96123_co().func_96539_a(2);
            if (objective == null) {
               return "";
            } else {
               int score = player.func_96123_co().func_96529_a(player.func_70005_c_(), objective).func_96652_c();
               return "§f" + score + " §c❤";
            }
         }
      } catch (Exception e) {
         return "";
      }
   }

   @EventTarget
   public void onRender(Render3DEvent event) {
      if (this.isEnabled()) {
         if (mc != null && mc.field_71441_e != null && mc.field_71439_g != null && mc.func_175598_ae() != null) {
            EntityPlayer localPlayer = mc.field_71439_g;

            for (EntityPlayer player : mc.field_71441_e.field_73010_i) {
               if (player == null || player == localPlayer || player.field_70128_L || player.field_70725_aQ > 0
                     || player.func_82150_aj() || player.func_98034_c(mc.field_71439_g)) {
                  continue;
               }

               // Names are tried in order: the tab-list display name, then the team-formatted
               // name, then the raw name.
               String nameText = null;
               NetworkPlayerInfo info = mc.func_147114_u().func_175102_a(player.func_110124_au());
               if (info != null && info.func_178854_k() != null) {
                  nameText = info.func_178854_k().func_150254_d();
               }

               if (nameText == null) {
                  if (player.func_96124_cp() != null) {
                     nameText = ScorePlayerTeam.func_96667_a(player.func_96124_cp(), player.func_70005_c_());
                  } else {
                     nameText = player.func_70005_c_();
                  }
               }

               if (nameText == null || nameText.isEmpty()) {
                  continue;
               }

               // Formatting is stripped first so colour codes inside the tag cannot split the
               // "[NPC]" marker.
               if (this.botCheck.getValue().booleanValue()) {
                  String plainName = StringUtils.func_76338_a(nameText);
                  if (plainName != null && plainName.contains("[NPC]")) {
                     continue;
                  }
               }

               if (PlayerNameHider.INSTANCE != null && PlayerNameHider.INSTANCE.isEnabled()) {
                  nameText = PlayerNameHider.INSTANCE.getUniversalNamesText(player, nameText);
               }

               if (LobbyOBF.INSTANCE != null && LobbyOBF.INSTANCE.isEnabled() && nameText.contains(EnumChatFormatting.OBFUSCATED.toString())) {
                  // One generated name is kept per UUID, so the replacement stays the same across
                  // frames.
                  nameText = lobbyObfNames.computeIfAbsent(player.func_110124_au(), (id) -> {
                     return NameGeneratorLobbyOBF.generateRandomName();
                  });
               }

               String healthText = this.getHealth(player);
               boolean hasHealth = healthText != null && !healthText.isEmpty();
               String cleanName = StringUtils.func_76338_a(nameText);
               // Half widths come from the stripped text and truncate odd widths, so 41 pixels
               // gives 20.
               int nameWidth = mc.field_71466_p.func_78256_a(cleanName) / 2;
               String cleanHealth = StringUtils.func_76338_a(healthText);
               int healthWidth = mc.field_71466_p.func_78256_a(cleanHealth) / 2;
               double wx = RenderUtil.lerpDouble(player.field_70165_t, player.field_70142_S, event.getPartialTicks());
               double wy = RenderUtil.lerpDouble(player.field_70163_u, player.field_70137_T, event.getPartialTicks());
               double wz = RenderUtil.lerpDouble(player.field_70161_v, player.field_70136_U, event.getPartialTicks());
               double x = wx - ((IAccessorRenderManager)mc.func_175598_ae()).getRenderPosX();
               // A player 1.8 tall standing gives 1.8 + 1.1 - 0.3 = 2.6 above the feet. The
               // nameOffset range is fixed at -0.3.
               double baseYOffset = player.field_70131_O + (player.func_70093_af() ? 0.75D : 1.1D) + (double)this.nameOffset.getValue().floatValue();
               // Without a health line the whole tag sits 0.1 lower.
               if (!hasHealth) {
                  baseYOffset -= 0.1D;
               }

               double y = wy - ((IAccessorRenderManager)mc.func_175598_ae()).getRenderPosY() + baseYOffset;
               double z = wz - ((IAccessorRenderManager)mc.func_175598_ae()).getRenderPosZ();
               boolean sneaking = player.func_70093_af();
               // The name starts at 4 with a health line below it and at 10 when alone. The
               // background box and occlusion bounds both follow this value.
               int nameYOffset = hasHealth ? 4 : 10;
               // The anchor uses the same interpolated position and baseYOffset as the translation
               // below, so rays aim where the tag is drawn.
               OcclusionState occ = this.computeOcclusionState(event.getPartialTicks(), new Vec3(wx, wy + baseYOffset, wz), nameWidth, hasHealth, this.showLogo.getValue(), nameYOffset, healthText);
               // A sneaking player's tag is hidden entirely when fully behind walls. Otherwise
               // sneaking only gets the dim depth-tested pass below.
               if (sneaking && occ == OcclusionState.FULL_OCCLUDED) {
                  continue;
               }

               try (GlStateGuard guard = new GlStateGuard()) {
                  GlStateManager.func_179137_b(x, y, z);
                  GlStateManager.func_179114_b(mc.func_175598_ae().field_78735_i * -1.0F, 0.0F, 1.0F, 0.0F);
                  // This is the same view flip as in computeBillboardBasis, and the two must
                  // change together.
                  float view = mc.field_71474_y.field_74320_O == 2 ? -1.0F : 1.0F;
                  GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, view, 0.0F, 0.0F);
                  // Negative x and y turn the text upright toward the camera. localPointToWorld
                  // negates its offsets to match this.
                  GlStateManager.func_179152_a(-TAG_SCALE, -TAG_SCALE, TAG_SCALE);
                  GlStateManager.func_179140_f();
                  GlStateManager.func_179132_a(false);
                  GlStateManager.func_179147_l();
                  GlStateManager.func_179141_d();
                  // 770 and 771 are the OpenGL source-alpha and one-minus-source-alpha blend
                  // factors.
                  GlStateManager.func_179120_a(770, 771, 1, 0);
                  if (!sneaking) {
                     if (occ == OcclusionState.FULL_VISIBLE) {
                        this.renderPassNormal(nameText, healthText, hasHealth, nameWidth, healthWidth, nameYOffset);
                     } else if (occ == OcclusionState.PARTIAL) {
                        this.renderPassDimThroughWalls(nameText, healthText, hasHealth, nameWidth, healthWidth, nameYOffset);
                        // The dim pass ignores depth. The normal pass drawn after it is
                        // depth-tested, so only the unblocked parts of the tag show at full
                        // brightness over the dim copy.
                        this.renderPassNormalDepthClipped(nameText, healthText, hasHealth, nameWidth, healthWidth, nameYOffset);
                     } else {
                        this.renderPassDimThroughWalls(nameText, healthText, hasHealth, nameWidth, healthWidth, nameYOffset);
                     }
                  } else {
                     this.renderPassDimDepthClipped(nameText, healthText, hasHealth, nameWidth, healthWidth, nameYOffset);
                  }

                  GlStateManager.func_179132_a(true);
                  GlStateManager.func_179126_j();
                  GlStateManager.func_179145_e();
                  GlStateManager.func_179084_k();
                  GlStateManager.func_179141_d();
               }

               // This runs after the guard closes, so every tag starts from the same flags
               // whatever the guard restores.
               GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
               GlStateManager.func_179098_w();
               GlStateManager.func_179145_e();
               GlStateManager.func_179126_j();
               GlStateManager.func_179132_a(true);
               GlStateManager.func_179084_k();
               GlStateManager.func_179141_d();
            }
         }
      }
   }

   private void renderPassNormal(String nameText, String healthText, boolean hasHealth, int nameHalfW, int healthHalfW, int nameYOffset) {
      this.setDepth(false);
      this.drawBackground(nameHalfW, 255, nameYOffset, hasHealth);
      GlStateManager.func_179098_w();
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      mc.field_71466_p.func_175063_a(nameText, (float)(-nameHalfW), (float)nameYOffset, -1);
      if (hasHealth) {
         GlStateManager.func_179094_E();
         GlStateManager.func_179152_a(0.75F, 0.75F, 1.0F);
         // Health text is drawn at 0.75 scale, where its full half width centres it. healthHalfW
         // 12 gives -12 scaled and -9 on screen; y 16 scaled is 12 unscaled.
         mc.field_71466_p.func_175063_a(healthText, (float)(-healthHalfW), 16.0F, -1);
         GlStateManager.func_179121_F();
      }

      if (this.showLogo.getValue().booleanValue()) {
         this.drawLogo(nameHalfW, nameYOffset, 1.0F, 1.0F, 1.0F, 1.0F);
      }

   }

   private void renderPassNormalDepthClipped(String nameText, String healthText, boolean hasHealth, int nameHalfW, int healthHalfW, int nameYOffset) {
      this.setDepth(true);
      GlStateManager.func_179088_q();
      GlStateManager.func_179136_a(-1.0F, -1.0F);
      this.drawBackground(nameHalfW, 255, nameYOffset, hasHealth);
      GlStateManager.func_179098_w();
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      mc.field_71466_p.func_175063_a(nameText, (float)(-nameHalfW), (float)nameYOffset, -1);
      if (hasHealth) {
         GlStateManager.func_179094_E();
         GlStateManager.func_179152_a(0.75F, 0.75F, 1.0F);
         mc.field_71466_p.func_175063_a(healthText, (float)(-healthHalfW), 16.0F, -1);
         GlStateManager.func_179121_F();
      }

      if (this.showLogo.getValue().booleanValue()) {
         this.drawLogo(nameHalfW, nameYOffset, 1.0F, 1.0F, 1.0F, 1.0F);
      }

      // This resets the -1, -1 offset pair set at the start of the pass so it does not carry into
      // later draws.
      GlStateManager.func_179136_a(0.0F, 0.0F);
      GlStateManager.func_179113_r();
   }

   private void renderPassDimThroughWalls(String nameText, String healthText, boolean hasHealth, int nameHalfW, int healthHalfW, int nameYOffset) {
      this.setDepth(false);
      this.drawBackground(nameHalfW, 89, nameYOffset, hasHealth);
      String dimName = StringUtils.func_76338_a(nameText);
      String dimHealth = StringUtils.func_76338_a(healthText);
      // 89 is DIM_ALPHA 0.35 times 255, rounded down, placed in the top byte of the grey colour.
      int dimAlpha = 89;
      int dimColor = dimAlpha << 24 | DIM_RGB;
      GlStateManager.func_179098_w();
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      mc.field_71466_p.func_175063_a(dimName, (float)(-nameHalfW), (float)nameYOffset, dimColor);
      if (hasHealth) {
         GlStateManager.func_179094_E();
         GlStateManager.func_179152_a(0.75F, 0.75F, 1.0F);
         mc.field_71466_p.func_175063_a(dimHealth, (float)(-healthHalfW), 16.0F, dimColor);
         GlStateManager.func_179121_F();
      }

      if (this.showLogo.getValue().booleanValue()) {
         this.drawLogo(nameHalfW, nameYOffset, DIM_ALPHA, 0.67F, 0.67F, 0.67F);
      }

   }

   private void renderPassDimDepthClipped(String nameText, String healthText, boolean hasHealth, int nameHalfW, int healthHalfW, int nameYOffset) {
      // The background is drawn without depth so it shows through walls. Depth is then turned on
      // for the text and logo only.
      this.setDepth(false);
      this.drawBackground(nameHalfW, 89, nameYOffset, hasHealth);
      this.setDepth(true);
      GlStateManager.func_179088_q();
      GlStateManager.func_179136_a(-1.0F, -1.0F);
      String dimName = StringUtils.func_76338_a(nameText);
      String dimHealth = StringUtils.func_76338_a(healthText);
      int dimAlpha = 89;
      int dimColor = dimAlpha << 24 | DIM_RGB;
      GlStateManager.func_179098_w();
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      mc.field_71466_p.func_175063_a(dimName, (float)(-nameHalfW), (float)nameYOffset, dimColor);
      if (hasHealth) {
         GlStateManager.func_179094_E();
         GlStateManager.func_179152_a(0.75F, 0.75F, 1.0F);
         mc.field_71466_p.func_175063_a(dimHealth, (float)(-healthHalfW), 16.0F, dimColor);
         GlStateManager.func_179121_F();
      }

      if (this.showLogo.getValue().booleanValue()) {
         this.drawLogo(nameHalfW, nameYOffset, DIM_ALPHA, 0.67F, 0.67F, 0.67F);
      }

      GlStateManager.func_179136_a(0.0F, 0.0F);
      GlStateManager.func_179113_r();
   }

   private void drawBackground(int nameHalfW, int alpha0to255, int nameYOffset, boolean hasHealth) {
      int alphaMul = Math.max(0, Math.min(255, alpha0to255));
      int picked = this.backgroundColor.getValue().intValue();
      int baseA = picked >>> 24 & 255;
      int r = picked >>> 16 & 255;
      int g = picked >>> 8 & 255;
      int b = picked & 255;
      // The picked alpha is scaled by the pass alpha, so base 200 with 89 gives 200 * 89 / 255 =
      // 69.
      int alphaByte = baseA * alphaMul / 255;
      int bgColor = alphaByte << 24 | r << 16 | g << 8 | b;
      // The box spans 3 above the name down to 8 below it, or 18 with a health line.
      // computeOcclusionState uses the same bounds.
      int top = nameYOffset - 3;
      int bottom = nameYOffset + 8;
      if (hasHealth) {
         bottom = nameYOffset + 18;
      }

      GlStateManager.func_179090_x();
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      // With removeBackground on, only the box is skipped. The texture state changes around it
      // still run.
      if (!this.removeBackground.getValue().booleanValue()) {
         RenderUtil.drawRect(-nameHalfW - 3, top, nameHalfW + 3, bottom, bgColor);
      }

      GlStateManager.func_179098_w();
   }

   private void drawLogo(int nameHalfW, int nameYOffset, float alpha, float r, float g, float b) {
      GlStateManager.func_179094_E();
      // The 24-pixel logo at 0.4 scale is 9.6 units wide, matching LOGO_SCALE. With nameHalfW 20
      // it starts at -20 - 9.6 - 1.2 = -30.8.
      float xOffset = (float)(-nameHalfW) - LOGO_SCALE + LOGO_OFFSET_X;
      float offsetY = (float)nameYOffset + LOGO_OFFSET_Y + this.logoYOffset.getValue().floatValue();
      GlStateManager.func_179109_b(xOffset, offsetY, 0.0F);
      float scaleFactor = 0.4F;
      GlStateManager.func_179152_a(scaleFactor, scaleFactor, 1.0F);
      mc.func_110434_K().func_110577_a(LOGO);
      float a = Math.max(0.0F, Math.min(1.0F, alpha));
      GlStateManager.func_179131_c(r, g, b, a);
      Gui.func_146110_a(0, 0, 0.0F, 0.0F, 24, 24, 24.0F, 24.0F);
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.func_179121_F();
   }

   private void setDepth(boolean enabled) {
      if (enabled) {
         GlStateManager.func_179126_j();
      } else {
         GlStateManager.func_179097_i();
      }

   }

   /**
    * Casts rays from the view entity's eyes to points across the tag's full bounds, including the
    * health line and logo, and classifies the tag as all visible, mixed or all blocked.
    */
   private OcclusionState computeOcclusionState(float partialTicks, Vec3 anchorWorld, int nameHalfWidth, boolean hasHealth, boolean showLogo, int nameYOffset, String healthText) {
      // Without a world or view entity no rays can be cast. The result is then FULL_OCCLUDED,
      // which onRender only skips for sneaking players.
      if (mc.field_71441_e != null && mc.func_175606_aa() != null) {
         float left = (float)(-nameHalfWidth - 3);
         float right = (float)(nameHalfWidth + 3);
         float top = (float)(nameYOffset - 3);
         float bottom = (float)(nameYOffset + 18);
         if (!hasHealth) {
            bottom = (float)(nameYOffset + 8);
         }

         if (hasHealth) {
            int hw = mc.field_71466_p.func_78256_a(StringUtils.func_76338_a(healthText));
            float healthHalf = (float)hw / 2.0F * 0.75F;
            left = Math.min(left, -healthHalf - 3.0F);
            right = Math.max(right, healthHalf + 3.0F);
            bottom = Math.max(bottom, 18.0F);
         }

         if (showLogo) {
            // These logo bounds repeat drawLogo's placement, so change both together.
            float logoLeft = (float)(-nameHalfWidth) - LOGO_SCALE + LOGO_OFFSET_X;
            float logoRight = logoLeft + LOGO_SCALE;
            float logoTop = (float)nameYOffset + LOGO_OFFSET_Y + this.logoYOffset.getValue().floatValue();
            float logoBottom = logoTop + LOGO_SCALE;
            left = Math.min(left, logoLeft);
            right = Math.max(right, logoRight);
            top = Math.min(top, logoTop);
            bottom = Math.max(bottom, logoBottom);
         }

         Vec3 eyes = mc.func_175606_aa().func_174824_e(partialTicks);
         UniversalNames.BillboardBasis basis = this.computeBillboardBasis();
         // Without a basis the samples cannot be placed, so the tag is treated as hidden.
         if (basis == null) {
            return OcclusionState.FULL_OCCLUDED;
         } else {
            boolean anyVisible = false;
            boolean anyBlocked = false;
            // Sample a 5x3 grid over the tag's bounds and ray-test each point from the eyes
            double[] xs = new double[]{0.0D, 0.25D, 0.5D, 0.75D, 1.0D};
            double[] ys = new double[]{0.0D, 0.5D, 1.0D};

            for (double fx : xs) {
               for (double fy : ys) {
                  float lx = (float)((double)left + (double)(right - left) * fx);
                  float ly = (float)((double)top + (double)(bottom - top) * fy);
                  Vec3 worldPoint = this.localPointToWorld(anchorWorld, basis, lx, ly);
                  boolean blocked = this.rayBlockedBySolid(eyes, worldPoint);
                  if (blocked) {
                     anyBlocked = true;
                  } else {
                     anyVisible = true;
                  }

                  // Once one sample is visible and one is blocked the answer is PARTIAL, so the
                  // remaining rays are skipped.
                  if (anyVisible && anyBlocked) {
                     return OcclusionState.PARTIAL;
                  }
               }
            }

            if (anyVisible) {
               return OcclusionState.FULL_VISIBLE;
            } else {
               return OcclusionState.FULL_OCCLUDED;
            }
         }
      } else {
         return OcclusionState.FULL_OCCLUDED;
      }
   }

   private UniversalNames.BillboardBasis computeBillboardBasis() {
      if (mc != null && mc.func_175598_ae() != null) {
         // Setting 2 flips pitch the same way onRender does, which keeps the sampled plane aligned
         // with the drawn one.
         float view = mc.field_71474_y.field_74320_O == 2 ? -1.0F : 1.0F;
         double yaw = Math.toRadians((double)mc.func_175598_ae().field_78735_i);
         double pitch = Math.toRadians((double)(mc.func_175598_ae().field_78732_j * view));
         Vec3 look = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
         // cos and sin already give unit length, so the normalization below only absorbs rounding.
         // The right axis has no vertical part.
         Vec3 rightV = new Vec3(Math.cos(yaw), 0.0D, Math.sin(yaw));
         double rl = Math.sqrt(rightV.field_72450_a * rightV.field_72450_a + rightV.field_72449_c * rightV.field_72449_c);
         if (rl > 0.0D) {
            rightV = new Vec3(rightV.field_72450_a / rl, 0.0D, rightV.field_72449_c / rl);
         }

         // up is look × right. A zero-length result is left as is rather than divided by zero.
         Vec3 upV = look.func_72431_c(rightV);
         double ul = Math.sqrt(upV.field_72450_a * upV.field_72450_a + upV.field_72448_b * upV.field_72448_b + upV.field_72449_c * upV.field_72449_c);
         if (ul > 0.0D) {
            upV = new Vec3(upV.field_72450_a / ul, upV.field_72448_b / ul, upV.field_72449_c / ul);
         }

         return new UniversalNames.BillboardBasis(rightV, upV);
      } else {
         return null;
      }
   }

   private Vec3 localPointToWorld(Vec3 anchorWorld, UniversalNames.BillboardBasis basis, float localX, float localY) {
      double dx = -localX * TAG_SCALE;
      double dy = -localY * TAG_SCALE;
      // Local tag units map to world offsets with the same 0.02666667 scale and sign flip the
      // render uses, so sampled points land on the drawn tag. For example, local x 30 becomes 0.8
      // world units along -right.
      return anchorWorld.func_72441_c(basis.right.field_72450_a * dx + basis.up.field_72450_a * dy, basis.right.field_72448_b * dx + basis.up.field_72448_b * dy, basis.right.field_72449_c * dx + basis.up.field_72449_c * dy);
   }

   private boolean rayBlockedBySolid(Vec3 from, Vec3 to) {
      if (mc.field_71441_e == null) {
         return true;
      } else {
         Vec3 start = from;

         // At most 12 surfaces are stepped through. A ray that still hits something after 12
         // passable blocks counts as blocked.
         for(int i = 0; i < 12; ++i) {
            MovingObjectPosition hit = mc.field_71441_e.func_147447_a(start, to, false, true, false);
            if (hit == null) {
               return false;
            }

            BlockPos pos = hit.func_178782_a();
            if (pos == null) {
               return false;
            }

            IBlockState state = mc.field_71441_e.func_180495_p(pos);
            Block block = state != null ? state.func_177230_c() : null;
            if (this.isOccludingBlock(block)) {
               return true;
            }

            Vec3 hv = hit.field_72307_f != null ? hit.field_72307_f : start;
            Vec3 dir = to.func_178788_d(hv);
            double len = Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72448_b * dir.field_72448_b + dir.field_72449_c * dir.field_72449_c);
            // Being closer than 0.02 to the target means the ray reached the tag without meeting
            // an occluding block.
            if (len < 0.02D) {
               return false;
            }

            dir = new Vec3(dir.field_72450_a / len, dir.field_72448_b / len, dir.field_72449_c / len);
            // Restart 0.02 past the hit point so the same passable block is not hit again on the
            // next cast.
            start = hv.func_72441_c(dir.field_72450_a * 0.02D, dir.field_72448_b * 0.02D, dir.field_72449_c * 0.02D);
         }

         return true;
      }
   }

   /**
    * Only solid materials block the tag, and the listed materials are excluded even when solid. A
    * null block or material never blocks.
    */
   private boolean isOccludingBlock(Block b) {
      if (b == null) {
         return false;
      } else {
         Material m = b.func_149688_o();
         if (m == null) {
            return false;
         } else if (!m.func_76220_a()) {
            return false;
         } else if (m == Material.field_151592_s) {
            return false;
         } else if (m == Material.field_151584_j) {
            return false;
         } else if (m == Material.field_151585_k) {
            return false;
         } else if (m == Material.field_151582_l) {
            return false;
         } else if (m == Material.field_151586_h) {
            return false;
         } else {
            return m != Material.field_151587_i;
         }
      }
   }

   /**
    * PARTIAL means the sample rays gave mixed results.
    */
   private static enum OcclusionState {
      FULL_VISIBLE,
      PARTIAL,
      FULL_OCCLUDED;
   }

   /**
    * The unit right and up axes of the camera-facing tag plane.
    */
   private static final class BillboardBasis {
      final Vec3 right;
      final Vec3 up;

      BillboardBasis(Vec3 right, Vec3 up) {
         this.right = right;
         this.up = up;
      }
   }
}
