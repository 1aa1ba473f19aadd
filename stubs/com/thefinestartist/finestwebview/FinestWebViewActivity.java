package com.thefinestartist.finestwebview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The replacement's page screen: a WebView on the given url that keeps the links it follows inside
 * it, under the given title and theme.
 */
public class FinestWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        setTheme(intent.getIntExtra("theme", 0));
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Only the window title is set here, whereas the library shows the title and url in its
        // own toolbar.
        setTitle(intent.getStringExtra("title"));
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(getIntent().getIntExtra("closeEnter", 0),
                getIntent().getIntExtra("closeExit", 0));
    }
}
