/* Stand-in for the Google Mobile Ads SDK's native ad type, used only as a field type. */
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
