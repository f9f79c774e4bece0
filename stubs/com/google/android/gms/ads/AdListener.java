/* Stand-in for the Google Mobile Ads SDK's ad listener; the ad service itself is not rebuilt. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
