/*
 * Builds email send intents for app feedback and for sharing the app, and hands them to whatever
 * activity handles ACTION_SEND. sendFeedback fills in a fixed support recipient, a subject with
 * the app name and version and a plain-text footer, then calls sendToRecipients. share formats
 * string resources with the app name, package and version, then calls sendEmailInHTML, which
 * converts the body from HTML. Neither send method launches anything when parent is null.
 */
package com.galrolix.whatsthis.support;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.utils.AppUtil;

public class EmailHelper {
    public static void sendFeedback(Activity parent) {
        //Create the Email intents
        String[] recipients = new String[]{"support@app-support.example"};
        String subject = String.format("Feedback for %s %s", AppUtil.getApplicationName(parent), AppUtil.getApplicationVersionName(parent));
        String message = String.format("\n\nSent from %s on Android", AppUtil.getApplicationName(parent));
        sendToRecipients(parent, recipients, subject, message);
    }

    public static void share(Activity parent) {
        //Create the Email intents
        String[] recipients = new String[]{};
        // The app name is the only argument given to the share_subject format.
        String subject = String.format(parent.getString(R.string.share_subject), AppUtil.getApplicationName(parent));
        String appName = AppUtil.getApplicationName(parent);
        String packageName = parent.getPackageName();
        String version = AppUtil.getApplicationVersionName(parent);
        // share_content receives four arguments in order: app name, package name twice, then name
        // and version joined by a space, so a version name of 1.2 makes the last argument the app
        // name, a space and 1.2.
        String message = String.format(parent.getString(R.string.share_content),
                appName, parent.getPackageName(),
                packageName, appName + " " + version);

        sendEmailInHTML(parent, recipients, subject, message);
    }

    /**
     * Send email
     */
    public static void sendToRecipients (final Activity parent,
                                          final String[] recipients,
                                          final String subject,
                                          final String message) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The text/plain type lets any app that accepts ACTION_SEND offer itself, not only mail
        // clients.
        emailIntent.setType("text/plain");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        // The intent is launched with request code 0 and no chooser; if no app handles
        // ACTION_SEND, startActivityForResult throws ActivityNotFoundException.
        if(parent != null) parent.startActivityForResult(emailIntent, 0);
    }

    /**
     * Send email
     */
    public static void sendEmailInHTML (final Activity parent,
                                          final String[] recipients,
                                          final String subject,
                                          final String htmlMessage) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // Html.fromHtml turns the markup into styled text, so the receiving app gets formatting
        // spans rather than raw tags.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(htmlMessage));

        if(parent != null) parent.startActivityForResult(emailIntent, 0);
    }
}
