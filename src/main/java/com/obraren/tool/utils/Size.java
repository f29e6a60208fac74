/*
 * Mutable width and height pair; the no-argument constructor leaves both at 0.
 */
package com.obraren.tool.utils;

public class Size {

    public int height;

    public int width;

    public Size() {
    }

    public Size(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
