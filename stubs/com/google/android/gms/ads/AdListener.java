// Stand-in for the ads SDK, which no registry here serves: the callback that AdView makes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
