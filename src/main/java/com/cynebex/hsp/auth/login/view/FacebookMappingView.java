/*
 * Full-screen view that links an account to Facebook: the mappingOverwriteYN URI parameter picks
 * whether the SDK login runs as an overwrite mapping or a plain mapping, and each activity result
 * goes back to the Facebook session.
 */
package com.cynebex.hsp.auth.login.view;

import android.content.Intent;

import com.facebook.Session;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.cynebex.hsp.auth.login.LoginUtil;

public class FacebookMappingView extends ToastLoginView {
	
	private static final String TAG = "FacebookMappingView"; 

	/************************************************************************************
	 * field
	 ************************************************************************************/
	private String mOverwriteYN;
	
	/***************************************************************************
	 * constructor
	 ***************************************************************************/
	public FacebookMappingView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "FacebookMappingView");
		// Y in any letter case selects OVERWRITE_MAPPING; any other value selects MAPPING.
		mOverwriteYN = uri.getParameter("mappingOverwriteYN");
		if(mOverwriteYN.equalsIgnoreCase("Y")) {
			LoginUtil.facebookSdkLogin(LoginUtil.LoginType.OVERWRITE_MAPPING);
		}
		else {
			LoginUtil.facebookSdkLogin(LoginUtil.LoginType.MAPPING);
		}
	}
	
	// FB SDK
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode => " + requestCode + " resultCode => " + resultCode + " data : " + data);
		// Passes the result to the active Facebook session so the SDK can finish the mapping login
		// that the constructor started.
		Session.getActiveSession().onActivityResult(ResourceUtil.getActivity(), requestCode, resultCode, data);
	}

}
