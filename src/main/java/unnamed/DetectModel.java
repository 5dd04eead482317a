/*
 * Lists the installed applications for the detection list. The PackageManager query runs once per
 * instance, at construction, with no extra flags.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.calvevan.major.base.utils.CommonApp;

import java.util.List;

/**
 * 安全检测的条目: 设备上已安装的应用。
 */
public class DetectModel {

    private final List<ApplicationInfo> items = CommonApp.getInstance().getPackageManager().getInstalledApplications(0);

    public List<ApplicationInfo> getItems() {
        return items;
    }
}
