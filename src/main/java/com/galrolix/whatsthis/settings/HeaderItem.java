/*
 * Header row of the settings list, never enabled for clicks.
 */
package com.galrolix.whatsthis.settings;

public class HeaderItem extends RowMenuItem {
    public HeaderItem(int title) {
        super(title);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
