/*
 * Marks the agreement as accepted in shared preferences. Then, based on a configuration flag, it
 * either launches the welcome view and reports success to the callback, or closes the current
 * view.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class LaunchWelcomeViewHandler implements HSPWebClientHandler{
	private static final String TAG = "LaunchWelcomeViewHandler";
	
	@Override
	public void process(String parameters, final HSPWebClient.HSPWebClientCB callback) {
		Log.d(TAG, "process");
		
		SharedPreferences sharedPreference =  PreferenceUtil.getPreferencesWithPackageNm(ResourceUtil.getContext());
		
		SharedPreferences.Editor editor = sharedPreference.edit();
		if(editor != null){
			editor.putBoolean("auth.agreement", true);
			// commit writes synchronously, so the log line below reads back the value that was
			// just stored.
			editor.commit();
			Log.d(TAG, "agreement accept!!"+sharedPreference.getBoolean("auth.agreement", false));
		}
		
		// With isUseJoga set, the welcome URI goes through HSPSilosService before launch, and
		// success is posted on the UI thread. Otherwise only the current view is closed, and this
		// handler never calls the callback.
		if( HSPCore.getInstance().getConfiguration().isUseJoga() ){		
			HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
		
			HSPSilosService.getIxrorioJapanWelcomeURI(uri);
			HSPUiLauncher.getInstance().launch(uri);
		
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onResult(null, HSPResult.getSuccessResult("LOGINSERVICE") );
				}
			});		
		}else{
			HSPUiLauncher.getInstance().closeCurrentView();
		}
	}
}
