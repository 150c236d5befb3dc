// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The answer to every request of the stand-in: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
