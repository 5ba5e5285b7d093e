/*
 * Stand-in for the ad SDK's AudienceNetworkAds. Ads are a service that is not rebuilt here: this
 * stand-in has no network and nothing to set up.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
