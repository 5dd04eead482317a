/*
 * Stand-in for the ad SDK (not served by any registry here): where a banner goes and the factory
 * that builds its view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class BannerAdRequest {

    public interface ViewFactory {
        BannerAdView create(int index, Context context, ViewGroup container, AdWorkerFactory factory);
    }

    public ViewGroup container;
    public ViewFactory viewFactory;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }
}
