/*
 * Robolectric tests for the help, share and feedback menu items of the items screen. Help opens a
 * screen whose WebView loads a bundled HTML page. When that page finishes, the screen loads a
 * script that writes the app's version into the page. Share and feedback each start an ACTION_SEND
 * intent, and the tests check its type, subject, text and recipient.
 */
package com.galrolix.whatsthis.support;

import android.content.Intent;
import android.webkit.WebView;

import com.galrolix.whatsthis.AppTestCase;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.items.ItemsActivity;
import com.galrolix.whatsthis.items.ItemsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTestCase {
    @Test
    public void helpLoadsTheBundledPageWithTheVersion() throws Exception {
        ItemsActivity items = ItemsTest.openColors();
        shadowOf(items).clickMenuItem(R.id.help);
        HelpActivity help = startNext(items, HelpActivity.class);

        WebView web = help.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/help/help.html", shadow.getLastLoadedUrl());
        // The asset must contain the element with id app_version, because the script loaded later
        // looks it up by that id.
        try (InputStream page = help.getAssets().open("help/help.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("id=\"app_version\""));
        }
        // The test WebView does not finish page loads on its own, so the test calls the client's
        // onPageFinished; that makes the screen load a javascript: URL that fills in the version.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadow.getLastLoadedUrl().contains("getElementById('app_version');x.innerHTML='1.0'"));
    }

    @Test
    public void shareAndFeedbackSendEmails() {
        ItemsActivity items = ItemsTest.openColors();
        shadowOf(items).clickMenuItem(R.id.share);
        // getNextStartedActivity returns started intents in order, so this is the share intent and
        // the later call returns the feedback one.
        Intent share = shadowOf(items).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
        assertEquals("Have a look at What's this?", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("What's this? 1.0"));

        shadowOf(items).clickMenuItem(R.id.feedback);
        Intent feedback = shadowOf(items).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        // Feedback goes to exactly one recipient, and its subject carries the app name and
        // version.
        assertArrayEquals(new String[]{"support@app-support.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback for What's this? 1.0", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
