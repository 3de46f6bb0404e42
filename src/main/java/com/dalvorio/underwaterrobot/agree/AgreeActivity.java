/*
 * Opens a page given by a title and an address: newIntent packs them as the "title" and "url"
 * extras, and onCreate reads both back to set the title bar and load the address into the WebView.
 */
package com.dalvorio.underwaterrobot.agree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;

/**
 * Shows an agreement page: the given title over a WebView of the given address.
 */
public class AgreeActivity extends BaseActivity {

    /**
     * The two extra keys here must match the ones onCreate reads, or the screen shows no title and
     * no page.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_agree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.leftExit(this);
        titlebar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this WebView instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page loads only after setWebViewClient, so its first navigations already go through
        // that client.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
