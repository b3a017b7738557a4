/*
 * Shows a web page in a WebView that fills the screen. The window title and the URL come from the
 * extras that getIntent puts in.
 */
package com.obletra.cpdd.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A page titled title that loads url.
 */
public class BaseWebActivity extends AppCompatActivity {

    /**
     * Builds the Intent with the "url" and "title" extras that onCreate reads back.
     */
    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, BaseWebActivity.class).putExtra("url", url).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
