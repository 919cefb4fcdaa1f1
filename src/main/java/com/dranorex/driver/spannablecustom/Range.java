package com.dranorex.driver.spannablecustom;

/**
 * A part of a text, from the index of its first character to the index after its last one
 * (end exclusive, like String.substring).
 */
public class Range {
    public final int from;
    public final int to;

    private Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public static Range create(int from, int to) {
        return new Range(from, to);
    }
}
