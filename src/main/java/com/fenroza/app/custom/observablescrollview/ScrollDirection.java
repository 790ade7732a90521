package com.fenroza.app.custom.observablescrollview;

/**
 * Which way the content moved during the last drag: UP when it scrolled towards its end (the
 * scroll position grew), DOWN when it scrolled back towards its start, STOP when it did not move.
 */
public enum ScrollDirection {
    STOP,
    UP,
    DOWN
}
