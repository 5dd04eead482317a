/*
 * Shows the bundled user.html page from the app's assets in a WebView.
 */
package com.conveyannua.droug.web;

public class UserActivity extends WebPageActivity {

    @Override
    public String getPage() {
        return "user.html";
    }
}
