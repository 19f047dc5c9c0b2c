/*
 * Accessors for a module's position, scale and size, plus a preview draw call.
 */
package net.tordelia.moonclient.gui.newscreens;

public interface HudRenderable {

    int getX();

    int getY();

    void setX(int x);

    void setY(int y);

    float getScale();

    void setScale(float scale);

    int getWidth();

    int getHeight();

    void renderPreview();
}
