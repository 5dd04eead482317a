/*
 * Shows the bundled privacy.html page from the app's assets in a WebView.
 */
package com.conveyannua.droug.web;

public class PrivacyActivity extends WebPageActivity {

    @Override
    public String getPage() {
        return "privacy.html";
    }
}
