package com.galrolix.whatsthis.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseActivity;
import com.galrolix.whatsthis.utils.AppUtil;

/**
 * Show Help, Support
 *
 */
public class HelpActivity extends BaseActivity {
    private final String CON_LOCAL_HELP_URL = "file:///android_asset/help/help.html";
    private WebView mHelpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.help);

		setTitle(R.string.help);
        
        mHelpContent = (WebView) findViewById(R.id.webView);
        // JavaScript must stay enabled for the version script injected in onPageFinished to run.
        mHelpContent.getSettings().setJavaScriptEnabled(true);
        mHelpContent.setWebViewClient(new HelpWebViewClient());

		setBackgroundForView(mHelpContent);

        loadHelp();

        super.onCreate(savedInstanceState);
    }

    private void loadHelp() {
        /**By default always load this one*/
        mHelpContent.loadUrl(CON_LOCAL_HELP_URL);
    }

    /**
     * Inner WebViewClient for loading support urls
     *
     */
    final class HelpWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            String version = AppUtil.getApplicationVersionName(HelpActivity.this);
            // The try/catch inside the script stops a page without an app_version element from
            // raising a script error.
            String script = "try { x=document.getElementById('app_version');x.innerHTML='"+version+"'; }catch(ex){}";
            // Loading a javascript: URL runs the script inside the current page instead of
            // navigating away.
            mHelpContent.loadUrl("javascript:" + script);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            /**Fall back to the local help page when a non-local page fails*/
            if (!failingUrl.contains("file://")) {
                mHelpContent.loadUrl(CON_LOCAL_HELP_URL);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL is handled, so the dialer or mail app opens
            // while the help page stays in place.
            if (url.startsWith("tel:")|| url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Same version injection and tel:/mailto: handling as HelpWebViewClient, but with no fallback
     * on load errors.
     */
    final class AboutUsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            String version = AppUtil.getApplicationVersionName(HelpActivity.this);
            String script = "try { x=document.getElementById('app_version');x.innerHTML='"+version+"'; }catch(ex){}";
            mHelpContent.loadUrl("javascript:" + script);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")|| url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
