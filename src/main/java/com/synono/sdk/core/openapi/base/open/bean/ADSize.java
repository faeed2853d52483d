/*
 * Immutable position and size of an ad view in pixels, with x and y for its place and width and
 * height for its extent, all fixed at construction.
 */
package com.synono.sdk.core.openapi.base.open.bean;

/**
 * Where an ad view goes and how big it is, in pixels.
 */
public class ADSize {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public ADSize(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
