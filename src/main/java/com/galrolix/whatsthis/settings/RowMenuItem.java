/*
 * Settings list row whose title is a string resource id; enabled by default.
 */
package com.galrolix.whatsthis.settings;

public class RowMenuItem {
    public int title;
    public RowMenuItem(int title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return true;
    }
}
