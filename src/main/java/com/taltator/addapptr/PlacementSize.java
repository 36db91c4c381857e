/*
 * Lists the placement sizes in dp and converts them to pixels with the screen density.
 */
package com.taltator.addapptr;

import android.content.Context;

/**
 * The sizes a placement can have, in dp.
 */
public enum PlacementSize {
    Banner320x53(320, 53),
    Banner300x250(300, 250),
    Banner768x90(768, 90),
    Banner468x60(468, 60),
    Fullscreen(0, 0);

    private final int width;
    private final int height;

    PlacementSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(final Context context) {
        // Example: at density 1.5, a width of 320 dp gives 480 px, and a height of 53 dp gives
        // 79.5, rounded to 80. Fullscreen's 0 always gives 0.
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(final Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
