/*
 * Stand-in for the ad SDK (not served by any registry here): an ad's callbacks. Each does nothing
 * unless the caller overrides it.
 */
package unnamed;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdShowed(AdInfo adInfo) {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(String errorMessage) {
    }
}
