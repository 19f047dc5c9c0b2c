/*
 * Contract that module rows use to lay out and drive their property rows: the owner positions each
 * one through setComponentStartAt, adds up getHeight, skips rows whose isVisible is false, and
 * forwards draw, update and input to the rest.
 */
package net.tordelia.moonclient.gui.ui;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A row inside an expanded module of the click GUI. Offsets are relative to the panel's top.
 */
public interface Component {

    void draw(AtomicInteger offset);

    void update(int mouseX, int mouseY);

    void mouseDown(int x, int y, int button);

    void mouseReleased(int x, int y, int button);

    void keyTyped(char typedChar, int keyCode);

    int getHeight();

    void setComponentStartAt(int offsetY);

    boolean isVisible();

    /**
     * True while the row takes every key (it waits for a key or edits text).
     */
    default boolean isBinding() {
        return false;
    }
}
