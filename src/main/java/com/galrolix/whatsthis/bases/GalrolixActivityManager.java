/*
 * Static helpers that open an activity by its class. Each builds an explicit intent and copies
 * only the flags and extras of the optional template intent into it.
 */
package com.galrolix.whatsthis.bases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GalrolixActivityManager {
    public GalrolixActivityManager() {

    }

    public static void showActivity(Context currentContext, Class<?> nextActivityClass, Intent data) {

        Intent intent = new Intent(currentContext, nextActivityClass);
        if (data != null) {
            intent.addFlags(data.getFlags());
            intent.putExtras(data);
        }

        currentContext.startActivity(intent);
    }


    public static void showActivityForResult(Activity currentContext, Class<?> nextActivityClass, Intent data) {

        Intent intent = new Intent(currentContext, nextActivityClass);
        if (data != null) {
            intent.addFlags(data.getFlags());
            intent.putExtras(data);
        }
        // The request code is always 0, so onActivityResult cannot tell these launches apart.
        currentContext.startActivityForResult(intent, 0);
    }
}
