/*
 * Keeps one shared interstitial tied to the activity that last asked for it. isAdReady replaces
 * the stored ad and starts it loading whenever it belongs to another activity, and showAd clears
 * it after a successful show, so the next isAdReady call loads a fresh one.
 */
package app.ads.util.helper;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.milazo.kidspuzzlegames.R;

/**
 * Interstitial ads: one loads for the activity that asks, and is used up once shown.
 */
public final class AdHelper {

    public static InterstitialAd interstitialAd;

    /**
     * Starts loading an interstitial for the activity when none is there for it; true once it has
     * loaded.
     */
    public static boolean isAdReady(Activity activity) {
        // The comparison is by reference, so a new instance of the same activity class, such as
        // one recreated after rotation, also gets a new ad.
        if (interstitialAd == null || interstitialAd.context != activity) {
            interstitialAd = new InterstitialAd(activity, activity.getString(R.string.interstitial_id));
            interstitialAd.loadAd();
        }
        return interstitialAd.isAdLoaded();
    }

    public static void showAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.context == activity && interstitialAd.show()) {
            interstitialAd = null;
        }
    }
}
