// Stand-in for the Google Mobile Ads SDK (not served on any registry this project reaches): no ads, no network.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
