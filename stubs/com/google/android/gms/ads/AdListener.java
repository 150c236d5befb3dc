// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): the callbacks that the
// app overrides; the stand-in only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
