// Stand-in for the Google Mobile Ads interstitial, whose SDK is not served here: it loads and
// shows no ad, with only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Does nothing here, unlike the Mobile Ads SDK, which displays a loaded interstitial.
     */
    public void show() {
    }
}
