package com.google.android.gms.games;

/**
 * Stand-in for Google Play games services' entry class (sign-in is not rebuilt). The SDK only looks
 * it up by name (OneBuildLoginService) to learn that Google sign-in is built in, as it is through
 * the GameHelper stand-in: it then makes the helper at start-up and signs out of Google on logout.
 */
public final class Games {
}
