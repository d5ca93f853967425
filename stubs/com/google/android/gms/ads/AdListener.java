/* Stand-in for Google's ad listener: never called, since no ad ever loads. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
