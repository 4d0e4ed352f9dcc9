/*
 * Full-screen login screen that starts a Facebook SDK login as soon as it is built, then hands
 * each activity result back to the Facebook session.
 */
package com.cynebex.hsp.auth.login.view;

import android.content.Intent;

import com.facebook.Session;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.cynebex.hsp.auth.login.LoginUtil;

public class FacebookLoginView extends ToastLoginView {
	
	private static final String TAG = "FacebookLoginView";
	
	public FacebookLoginView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "FacebookLoginView");
		// Creating the view is what starts the login; LOGIN marks it as a sign-in rather than an
		// account mapping.
		LoginUtil.facebookSdkLogin(LoginUtil.LoginType.LOGIN);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode => " + requestCode + " resultCode => " + resultCode + " data : " + data);
		// The base class handles the result first, then the result goes to the active Facebook
		// session so the SDK can finish the sign-in it started.
		Session.getActiveSession().onActivityResult(ResourceUtil.getActivity(), requestCode, resultCode, data);
	}
}
