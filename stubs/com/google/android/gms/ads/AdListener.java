// Stand-in for the Google Mobile Ads class of this name: there is no ad service here, so no
// ad ever loads or closes and nothing calls these methods.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
