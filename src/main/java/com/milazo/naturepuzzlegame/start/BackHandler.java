/*
 * handle has an empty body, so calling it changes no state.
 */
package com.milazo.naturepuzzlegame.start;

/**
 * Back during the splash. StartActivity records the press in backPressed, and SplashTask then closes
 * the splash without opening the menu; the splash holds nothing else to release.
 */
public final class BackHandler {

    public static void handle() {
    }
}
