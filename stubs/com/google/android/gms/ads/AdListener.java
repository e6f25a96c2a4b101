// Stand-in for the ads SDK's AdListener (the ad service is not rebuilt): a() loaded,
// onAdFailedToLoad, and b(), c(), d() for the other ad events, all empty.
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
