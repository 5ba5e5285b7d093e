/*
 * Stand-in for the ad SDK's InterstitialAd: it loads at once with no network, and show() puts a
 * plain full-screen placeholder dialog over the activity it was made with. A shown ad is used up.
 */
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

    public final Context context;
    public final String placementId;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Loaded at once, with no request and no listener callback, unlike the SDK's asynchronous
     * load.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("Ad");
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.show();
        return true;
    }
}
