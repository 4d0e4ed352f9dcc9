/*
 * Base for the full-screen login views. Building one marks login as in progress, switches the game
 * window to full screen and shows a translucent layout. The lifecycle hooks keep HSPInternalState
 * locked while the view is resumed and release the lock on pause or close.
 */
package com.cynebex.hsp.auth.login.view;

import android.view.WindowManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class ToastLoginView extends ContentViewContainer{
	
	private static final String TAG = "ToastLoginView";

	public ToastLoginView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "ToastLoginView");

		HSPLoginService.setWelcomeLogin(false);
		
		// window full screen
		HSPCore.getInstance().getGameActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setView(ResourceUtil.getLayout("hsp_auth_toast_facebook_mapping_translucent"));
		
		Log.d(TAG, "isLoginProcessing :: " + LoginService.getLoginService().isLoginProcessing());
		
		// The flag is set here, before any subclass constructor body runs, because subclasses call
		// super first and only then start their SDK login.
		LoginService.getLoginService().setIsLoginProcessing(true);
	}
	
	@Override
	protected void onClose() {
		super.onClose();
		Log.d(TAG, "onClose => " + HSPInternalState.isLock());
		
		// Checked first so that closing a view that was never locked, or was already unlocked by
		// onPause, changes nothing.
		if (HSPInternalState.isLock()) {
			HSPInternalState.unlock();
		}
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate => " + HSPInternalState.isLock());
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause => " + HSPInternalState.isLock());
		
		if (HSPInternalState.isLock()) {
			HSPInternalState.unlock();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume => " + HSPInternalState.isLock());
		Log.d(TAG, "isLoginProcessing :: " + LoginService.getLoginService().isLoginProcessing());
		
		// Taken again on every resume, since onPause and onClose both release it.
		if (!HSPInternalState.isLock()) {
			HSPInternalState.lock();
		}
	}

}
