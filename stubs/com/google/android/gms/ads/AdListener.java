package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: a() loaded, b() closed, c() opened, d() left the app.
 */
public abstract class AdListener {
    public void a() {}

    public void b() {}

    public void c() {}

    public void d() {}

    public void onAdFailedToLoad(int errorCode) {}
}
