/*
 * Shows the bundled icp.html page from the app's assets in a WebView.
 */
package com.conveyannua.droug.web;

public class IcpActivity extends WebPageActivity {

    @Override
    public String getPage() {
        return "icp.html";
    }
}
