/*
 * Full-screen view that runs a Google sign-in through GoogleLoginActivity. The constructor resets
 * the Google result type and the stored connection result, and records in static fields whether
 * this is a login or a mapping. The first onResume launches the activity; later resumes close the
 * view when Play Services is missing or when sign-in was cancelled or failed. Error result codes
 * from the activity log out of Google, show an error dialog and pass the result to
 * HSPSilosService.
 */
package com.cynebex.hsp.auth.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.cynebex.hsp.auth.login.GoogleLoginActivity;
import com.cynebex.hsp.auth.login.LoginUtil;
import com.cynebex.hsp.auth.login.OneBuildLoginService;

public class GoogleLoginView extends ToastLoginView{

	private static final String TAG = "GoogleLoginView";
	
	/**
	 * Request code passed to startActivityForResult when GoogleLoginActivity is launched.
	 */
	private static int REQUEST_CODE = 1001;
	
	/**
	 * Static, so these hold the values of the most recently built view and can be read elsewhere;
	 * type is login when no mappingOverwriteYN parameter was given, otherwise mapping.
	 */
	public static String overwriteYN = null;
	public static String type = null;
	
	public GoogleLoginView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "GoogleLoginView");
		// INIT together with the cleared connection result below lets the next onResume launch the
		// sign-in instead of closing the view.
		LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
		overwriteYN = uri.getParameter("mappingOverwriteYN");
		if(overwriteYN == null) {
			type = "login";
		} else {
			type = "mapping";
		}
		
		OneBuildLoginService.getGameHelper().setConnectionResult(null);	
		
	}
	
	private void googleLogin() {
		Log.d(TAG, "googleLogin");
		Context context = ResourceUtil.getContext();
		Intent intent = new Intent(context, GoogleLoginActivity.class);
		ResourceUtil.getActivity().startActivityForResult(intent, REQUEST_CODE);		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult : " + requestCode + " : " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		// 100: token auth, 200: token auth failed, 300: Google login failed
		if(resultCode == GoogleLoginActivity.REQUEST_CODE_TOKEN_AUTH){
			// The branches compare resultCode, not requestCode, against the activity's constants;
			// the token-auth success case is only logged here.
			Log.d(TAG, "onActivityResult : REQUEST_CODE_TOKEN_AUTH " + requestCode + " : " + resultCode);
		} else if (resultCode == GoogleLoginActivity.ERROR_CODE_TOKEN_AUTH || resultCode == GoogleLoginActivity.ERROR_CODE_GOOGLE_LOGIN) {
			
			String errArg = null;
			
			if(resultCode == GoogleLoginActivity.ERROR_CODE_TOKEN_AUTH) {
				OneBuildLoginService.googleLogout();
				errArg = "ERROR_TOKEN_AUTH";
			} else if(resultCode == GoogleLoginActivity.ERROR_CODE_GOOGLE_LOGIN) {
				OneBuildLoginService.googleLogout();
				errArg = "ERROR_GOOGLE_LOGIN";
			}
			
			// errArg names which of the two error codes came back; the same result object is shown
			// in the dialog and handed to HSPSilosService.
			HSPResult result = HSPResult.getResult("LOGINSERVICE", 0x4001, errArg);
			
			HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismissing the dialog resets the Google result type and releases the lock
					// that onResume took, then closes every view.
					LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
					if (HSPInternalState.isLock()) {
						HSPInternalState.unlock();
					}
					HSPUiLauncher.getInstance().closeAllView();
				}
			});
			
			HSPSilosService.setLoginResult(result);
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume => " + HSPInternalState.isLock());

		// Availability is checked on every resume; if Play Services is unusable its error dialog
		// is shown, and cancelling that dialog closes the views.
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ResourceUtil.getActivity());
		if (result != ConnectionResult.SUCCESS) {
			Log.d(TAG, "Google Play Service is unstable or not install");
			GooglePlayServicesUtil.getErrorDialog(result, ResourceUtil.getActivity(), 100, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					closeAllView();
				}
			}).show();
		}
		else {
			// On a cancelled sign-in, connect-on-start is restored and the cancel flag and
			// connection result are cleared before the view closes.
			if (OneBuildLoginService.getGameHelper().isSignInCancelled()) {
				OneBuildLoginService.getGameHelper().setConnectOnStart(true);
				OneBuildLoginService.getGameHelper().setSignInCancelled(false);
				OneBuildLoginService.getGameHelper().setConnectionResult(null);
				closeAllView();
			}
			//구글 로그인 취소
			else if (OneBuildLoginService.getGameHelper().getConnectionResult() != null &&
					OneBuildLoginService.getGameHelper().getConnectionResult().getErrorCode() != 0) {
				// A stored connection result with a non-zero error code also ends the flow; it is
				// cleared first, as the constructor does.
				OneBuildLoginService.getGameHelper().setConnectionResult(null);
				closeAllView();
			}
			else {
				// NOT_GOOGLE_SIGN is set before launching so that later resumes, such as when
				// GoogleLoginActivity returns, do not start a second sign-in; only a reset to INIT
				// allows another launch.
				if (LoginUtil.getLoginResultType().getValue() == LoginUtil.GGLoginResultType.INIT.getValue()) {
					DialogManager.showProgressDialog(false);
					LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.NOT_GOOGLE_SIGN);
					googleLogin();
				}
			}
		}
		
	}	
	
	
}
