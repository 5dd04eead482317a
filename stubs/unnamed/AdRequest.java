/*
 * Stand-in for the ad SDK (not served by any registry here): what to load (placement, callback,
 * banner), built with {@link Builder}.
 */
package unnamed;

public class AdRequest {

    public final String placement;
    public final AdListener callback;
    public final BannerAdRequest banner;

    AdRequest(Builder builder) {
        placement = builder.placement;
        callback = builder.callback;
        banner = builder.banner;
    }

    public static class Builder {
        private String placement;
        private AdListener callback;
        private BannerAdRequest banner;

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder setCallback(AdListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setBanner(BannerAdRequest banner) {
            this.banner = banner;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
