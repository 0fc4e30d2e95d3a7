package com.google.android.gms.ads;

/** Plain stand-in for an ad request; the stand-in ad service serves no ads. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
