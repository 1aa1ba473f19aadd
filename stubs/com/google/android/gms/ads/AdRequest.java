package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the real service is not served here): it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        /** Takes a test device id, which the stand-in has no use for. */
        public Builder c(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
