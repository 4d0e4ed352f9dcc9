package com.google.android.gms.auth;

/**
 * Stand-in for Google Play services' "the user must act first" token error (sign-in is not
 * rebuilt). GoogleAuthUtil.getToken declares it, as callers catch it; the stand-in asks the user
 * nothing, so it never throws it.
 */
public class UserRecoverableAuthException extends Exception {
}
