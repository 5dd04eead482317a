/*
 * Stand-in for the ad SDK (not served by any registry here): a banner's view. No ad is served, so
 * it stays blank.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {

    public final ViewGroup container;

    public BannerAdView(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }
}
