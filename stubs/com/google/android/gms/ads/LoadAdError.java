// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served on Maven
// Central): the error a banner reports when it loads no ad.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
