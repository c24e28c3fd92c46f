/*
 * Declares no members; LabelledStatValue implements it.
 */
package com.quavolia.pixelpirates.screens.common.stat;

public interface StatActor {
}
