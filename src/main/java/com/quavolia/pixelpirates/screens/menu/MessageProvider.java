/*
 * Lets content groups ask their host to show a titled message popup.
 */
package com.quavolia.pixelpirates.screens.menu;

public interface MessageProvider {
    public void showMessagePopup(String title, String body);
}
