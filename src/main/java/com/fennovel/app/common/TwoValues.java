/*
 * Holds two final references set once; neither is checked, so either may be null.
 */
package com.fennovel.app.common;

/**
 * A key and its value; HttpRequest sends a list of them as form parameters in their order.
 */
public class TwoValues<A, B> {

    public final A first;

    public final B second;

    public TwoValues(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
