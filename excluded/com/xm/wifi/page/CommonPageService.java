/*
 * Implements the PageLauncher contract for opening pages through ARouterShellActivity.
 * checkLaunchARouterShellActivity leaves the decision about a JSON route config entirely to
 * RouteChecker.canLaunch. launchARouterShellActivity starts the shell activity from the activity
 * currently on top and hands the string to it as an intent extra. The @Keep annotation stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.xm.wifi.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.wifi.activity.ARouterShellActivity;

import unnamed.StringDecoder;
import unnamed.RouteChecker;
import unnamed.PageLauncher;

@Keep
public class CommonPageService implements PageLauncher{

    @Override
    public boolean checkLaunchARouterShellActivity(String routePageJsonConfig) {
        return RouteChecker.canLaunch(routePageJsonConfig);
    }

    @Override
    public void launchARouterShellActivity(String intent) {
        // Starting from an activity context means no new-task flag is needed. When no activity is
        // available, the request is dropped without error.
        Context topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            Intent launch = new Intent(topActivity, ARouterShellActivity.class);
            // The parameter is a String despite its name and is passed on unchanged, so the
            // receiving side must read it under the same decoded key.
            launch.putExtra(StringDecoder.decode(""), intent);
            topActivity.startActivity(launch);
        }
    }

    @Override
    public boolean doLaunch(String config) {
        return false;
    }

    public void launchSettingActivity() {

    }

    public void launchMemoryCleanActivity() {

    }

    public void launchDisconnectRemindActivity() {

    }

    public void launchAppInfoActivity() {

    }

    public void launchAboutUsActivity() {

    }

    public void launchDirectLinkActivity() {

    }

    public void launchMeditationActivity() {

    }

    public void launchMeditationActivity(String type) {

    }

    public void launchPreventRubNetActivity() {

    }
}
