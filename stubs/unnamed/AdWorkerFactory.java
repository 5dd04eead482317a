/*
 * Stand-in for the ad SDK (not served by any registry here): makes one worker per request.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public class AdWorkerFactory {

    private static final AdWorkerFactory INSTANCE = new AdWorkerFactory();

    public static AdWorkerFactory getInstance() {
        return INSTANCE;
    }

    public PreLoadAdWorker createWorker(Activity activity, AdRequest request) {
        return new PreLoadAdWorker(request);
    }
}
