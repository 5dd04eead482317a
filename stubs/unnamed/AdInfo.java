/*
 * Stand-in for the ad SDK (not served by any registry here): what a shown ad reports. No ad is
 * served, so it carries nothing.
 */
package unnamed;

public class AdInfo {
}
