/*
 * Starts the user agreement or privacy policy activity with an explicit intent. These intents do
 * not set FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs, so callers should pass an
 * Activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.conveyannua.droug.web.PrivacyActivity;
import com.conveyannua.droug.web.UserActivity;

/**
 * 打开用户协议与隐私政策页面。
 */
public final class PrivacyNavigator {

    private PrivacyNavigator() {
    }

    public static void openUserAgreement(Context context) {
        context.startActivity(new Intent(context, UserActivity.class));
    }

    public static void openPrivacyPolicy(Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }
}
