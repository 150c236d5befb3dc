// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): every load answers
// "no fill" on the main looper after the caller returns, so nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Read when the answer arrives, so a listener set right after loadAd hears it. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /**
     * Always false in this stub, unlike Google Mobile Ads, where it turns true once an ad has
     * loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
