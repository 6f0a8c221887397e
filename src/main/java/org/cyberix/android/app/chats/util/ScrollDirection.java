/*
 * Two values for the vertical direction of a scroll: up or down.
 */
package org.cyberix.android.app.chats.util;

public enum ScrollDirection {
    UP,
    DOWN
}
