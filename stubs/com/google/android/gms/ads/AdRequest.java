package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the real service is not served here): it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        /** Names what made the request, which the stand-in has no use for. */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
