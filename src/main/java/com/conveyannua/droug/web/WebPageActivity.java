/*
 * Displays an HTML file shipped in assets: subclasses name the file, and onCreate builds a
 * full-screen WebView and loads it.
 */
package com.conveyannua.droug.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 显示随应用发布的网页(assets目录)的界面。
 */
public abstract class WebPageActivity extends AppCompatActivity {

    public static final String ASSET_URL = "file:///android_asset/";

    /** assets目录下的网页文件名。 */
    public abstract String getPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The page name is appended to the asset prefix, so getPage must return a path relative to
        // the assets directory.
        webView.loadUrl(ASSET_URL + getPage());
    }
}
