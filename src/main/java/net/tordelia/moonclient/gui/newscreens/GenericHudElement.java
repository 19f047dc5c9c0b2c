/*
 * Adapts a HudRenderable to the editor's HudElement. The constructor copies its position and
 * scale, renderElement draws its preview, and apply writes the edited x, y and scale back to it.
 */
package net.tordelia.moonclient.gui.newscreens;

import net.tordelia.moonclient.module.Module;

public class GenericHudElement extends HudElement {
    private final Module module;
    private final HudRenderable renderable;

    public GenericHudElement(Module module, HudRenderable renderable) {
        super(renderable.getX(), renderable.getY(), renderable.getScale());
        this.module = module;
        this.renderable = renderable;
    }

    @Override
    public void renderElement() {
        this.renderable.renderPreview();
    }

    @Override
    public void apply() {
        this.renderable.setX(this.x);
        this.renderable.setY(this.y);
        this.renderable.setScale(this.scale);
    }

    @Override
    protected void updateSize() {
        // Size is the renderable's unscaled size times scale, truncated to an int: 50 wide at
        // scale 1.5 gives 75.
        this.width = (int) (this.renderable.getWidth() * this.scale);
        this.height = (int) (this.renderable.getHeight() * this.scale);
    }
}
