/*
 * Adds Google Play Games sign-in on top of the shared login service. initialize registers the base
 * views and two Google login views, and checks by reflection whether the Games library can be
 * loaded. It then installs an instance of this class as the login service. When the library is
 * present, a GameHelper is created lazily and cached in a static field, and logout signs out of it
 * after the base class has closed the Facebook session.
 */
package com.cynebex.hsp.auth.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.example.games.basegameutils.GameHelper;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.cynebex.hsp.auth.login.view.GoogleLoginView;

public final class OneBuildLoginService extends ToastLoginService {
    private static final String TAG = "CyneBexLoginService";

    /**
     * Cached for the process; built on first use with the game activity current at that moment and
     * never replaced afterwards.
     */
    private static GameHelper mHelper = null;
    /**
     * False until initialize finds the Games class.
     */
    private static boolean isGoogleSupport = false;

    /**
     * Debug logging is switched on only when the configured debug level is exactly "HIGH".
     */
    public static GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(HSPCore.getInstance().getGameActivity(),
                    3);

            // true to debug google sign
            String debugLevel = HSPConfiguration.getInstance(
                    HSPCore.getInstance().getGameActivity()).getDebugLevel();
            if ("HIGH".equals(debugLevel)) {
                mHelper.enableDebugLog(true);
            }
        }
        return mHelper;
    }

    /**
     * Stop and sign-out are tried separately, so an exception in the first still lets the sign-out
     * run; errors are only logged.
     */
    public static void googleLogout() {
        try {
            getGameHelper().onStop();
        } catch (Exception e) {
            Log.e(TAG, "logout error", e);
        }
        try {
            getGameHelper().signOut();
        } catch (Exception e) {
            Log.e(TAG, "logout error", e);
        }
    }

    public static void initialize(Context context) {
        initialize_core(context);
        Log.d(TAG, "initialize");

        // for login view
        HSPUiFactory.registerUiUri("auth.login.google",
                GoogleLoginView.class.getName(),
                "_gnbShow=false&_history=false");
        HSPUiFactory.registerUiUri("auth.mapping.google",
                GoogleLoginView.class.getName(),
                "_gnbShow=false&_history=false");
        // end

        try {
            // Any failure to load this class, including the library being absent, leaves Google
            // support off.
            Class.forName("com.google.android.gms.games.Games");
            isGoogleSupport = true;
        } catch (Exception e) {
            isGoogleSupport = false;
        }

        if (isGoogleSupport) {
            // Posting with zero delay builds the helper on the main thread after the current
            // message, instead of inside this call.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGameHelper();// google signin
                }
            }, 0);
        }

        // Installed last, after every view this service needs has been registered.
        setLoginService(new OneBuildLoginService());
    }

    public static boolean isGoogleSupport() {
        return isGoogleSupport;
    }

    @Override
    public HSPResult logout() {
        Log.d(TAG, "logout");

        // The base result is returned unchanged, so a Google sign-out error never turns logout
        // into a failure.
        HSPResult result = super.logout();

        // google_play_service 연동
        if (isGoogleSupport && getGameHelper() != null) {
            googleLogout();
        }
        // end

        HSPLoginService.setWelcomeLogin(false);

        return result;
    }
}
