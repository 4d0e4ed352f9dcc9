package com.ixrorio.hsp.webclient;

import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.hsp.CheckGameInstalledHandler;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;
import com.ixrorio.hsp.webclient.hsp.CloseViewHandler;
import com.ixrorio.hsp.webclient.hsp.GetMemberIdHandler;
import com.ixrorio.hsp.webclient.hsp.GetMemberNoHandler;
import com.ixrorio.hsp.webclient.hsp.GetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.GetPaycoSmsAuthInfoHandler;
import com.ixrorio.hsp.webclient.hsp.GetPhoneNumberHandler;
import com.ixrorio.hsp.webclient.hsp.GetTicketHandler;
import com.ixrorio.hsp.webclient.hsp.LaunchGameHandler;
import com.ixrorio.hsp.webclient.hsp.LaunchStoreHandler;
import com.ixrorio.hsp.webclient.hsp.LogHandler;
import com.ixrorio.hsp.webclient.hsp.OpenBrowserHandler;
import com.ixrorio.hsp.webclient.hsp.SetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.SetOrientationHandler;
import com.ixrorio.hsp.webclient.hsplsp.DeviceLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.GuestLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.IDPLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.LaunchWelcomeViewHandler;
import com.ixrorio.hsp.webclient.hsplsp.MappingDeviceToIDPIDHandler;
import com.ixrorio.hsp.webclient.hsplsp.ReleaseDeviceHandler;
import com.ixrorio.hsp.webclient.hsplsp.ShowUserProfileHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>HSPWebClient</code>에서 호출할 수 있는 action을 관리하는 객체.
 * 
 * <p>
 * 	 각각의 동작을 수행하는 <code>HSPWebClientHandler</code> 객체를 관리하며, 같은 scheme 및 action으로 등록할 경우,
 * 기존의 객체가 없어지고, 새롭게 등록한 객체로 대체된다.
 * 
 */
public final class HSPWebClientHandlerManager {
	
	private static final String SCHEME_HSP = "HSP";
	private static final String SCHEME_HSPLSP = "HSPLSP";
	private static final String SCHEME_HSPUI = "HSPUI";
	private static final String SCHEME_DELEMETER = "://";
	
	private static final String TAG = "HSPWebClientHandlerManager";
	
	/**
	 *HSPWebClientHandler 객체를 저장한다.
	 */
	private static final Map<String, HSPWebClientHandler> sHandlerList = new HashMap<String, HSPWebClientHandler>();
	
	/**
	 * HSPWebClient에서 필요로 하는 handler를 초기화.
	 * 
	 * @param context Android Context.
	 */
	public static void initialize(Context context){
		//HSP/HSPLSP 내부 액션 처리할 객체 생성 및 등록
		
		setWebClientHandler(SCHEME_HSPLSP, "ShowUserProfile", new ShowUserProfileHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForIDPLogin", new IDPLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForMappingDeviceToIDPID", new MappingDeviceToIDPIDHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForDeviceLogin", new DeviceLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForGuestLogin", new GuestLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForAgree", new LaunchWelcomeViewHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForReleaseDevice", new ReleaseDeviceHandler());
		
		setWebClientHandler(SCHEME_HSP, "getMemeberNo", new GetMemberNoHandler());
		// One handler instance is registered under an HSP action and under one or more HSPLSP
		// aliases, so both schemes reach the same object and any state it holds.
		HSPWebClientHandler handler = new GetMemberIdHandler();
		setWebClientHandler(SCHEME_HSP, "getMemeberId", handler);
		setWebClientHandler(SCHEME_HSPLSP, "GetUserHID", handler);
		handler = new GetNoticeLastReadTimeHandler();
		setWebClientHandler(SCHEME_HSP, "getNoticeLastReadTime", handler);
		setWebClientHandler(SCHEME_HSPLSP, "GetNoticeLastReadTime", handler);
		handler = new SetNoticeLastReadTimeHandler();
		setWebClientHandler(SCHEME_HSP, "setNoticeLastReadTime", handler);
		setWebClientHandler(SCHEME_HSPLSP, "SetNoticeLastReadTime", handler);
		handler = new LaunchGameHandler();
		setWebClientHandler(SCHEME_HSP, "launchGame", handler);
		setWebClientHandler(SCHEME_HSPLSP, "OpenGame", handler);
		handler = new LaunchStoreHandler();
		setWebClientHandler(SCHEME_HSP, "launchStore", handler);
		setWebClientHandler(SCHEME_HSPLSP, "DownloadGame", handler);
		handler = new CheckGameInstalledHandler();
		setWebClientHandler(SCHEME_HSP, "checkGameInstalled", handler);
		setWebClientHandler(SCHEME_HSPLSP, "CanOpenURLScheme", handler);
		// CheckGameInstalledHandler answers three keys: HSP checkGameInstalled and HSPLSP
		// CanOpenURLScheme and URLScheme.
		setWebClientHandler(SCHEME_HSPLSP, "URLScheme", handler);
		setWebClientHandler(SCHEME_HSP, "setOrientation", new SetOrientationHandler());
		setWebClientHandler(SCHEME_HSP, "openBrowser", new OpenBrowserHandler());
		handler = new CloseViewHandler();
		setWebClientHandler(SCHEME_HSP, "closeView", handler);
		setWebClientHandler(SCHEME_HSPLSP, "close", handler);
		setWebClientHandler(SCHEME_HSP, "closeAllView", new CloseAllViewHandler());
		// GetTicketHandler is shared by four keys; its process call gets the whole URI string,
		// which still carries the action it was called with.
		handler = new GetTicketHandler();
		setWebClientHandler(SCHEME_HSP, "getTicket", handler);
		setWebClientHandler(SCHEME_HSPLSP, "GetSessionAuthData", handler);
		setWebClientHandler(SCHEME_HSPLSP, "GetSNOLoggedIn", handler);
		setWebClientHandler(SCHEME_HSPLSP, "GetUserNo", handler);
		setWebClientHandler(SCHEME_HSP, "log", new LogHandler());
		setWebClientHandler(SCHEME_HSP, "getPhoneNumber", new GetPhoneNumberHandler());
		setWebClientHandler(SCHEME_HSP, "getPaycoSmsAuthInfo", new GetPaycoSmsAuthInfoHandler());
	}
	
	/**
	 * Returns false when parsing fails, including on null input. Any HSPUI URI counts as supported
	 * without a check in HSPUiFactory, so process can still report it as unregistered.
	 */
	public static boolean isSupportedURI(String aUri){
		boolean result = false;
		
		UriData data = UriData.createUriData(aUri);
		
		if(data == null){
			Log.w(TAG, "uri parsing is failed: " + aUri);
		}	
		else if(SCHEME_HSPUI.equalsIgnoreCase(data.getScheme())){
			result = true;
		}
		else{
			String uri = data.getScheme().toUpperCase() + SCHEME_DELEMETER + data.getAction().toUpperCase();
			result = sHandlerList.containsKey(uri);
		}
		return result;
	}
	
	/**
	 * 전달 받은 uri를 분석하여 해당 handler를 호출
	 * 
	 * @param uri
	 * @param callback
	 */
	public static void process(final String uri, 
							   final HSPWebClient.HSPWebClientCB callback){
		
		UriData data = UriData.createUriData(uri);

		if(data == null){
			Log.w(TAG, "uri parsing is failed: " + uri);
			// A parse failure is also posted to the UI thread, so the failure callback never runs
			// inside this call.
			UiThreadUtil.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The parse failure and both unregistered cases use the same error code; only
					// the message text tells them apart.
					HSPResult result = HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, 
							"Invalid Uri: " + uri);
					callback.onResult(null, result);
				}
			});
		}
		else if(SCHEME_HSPUI.equalsIgnoreCase(data.getScheme())){
			// The authority selects the UI; a null return means no UI is registered for it.
			final HSPUiUri hspUiUri = HSPUiFactory.getUiUri(data.getAction());
			
			Runnable runnable = null;
			
			if(hspUiUri != null){
				// Passes the parameter map with lower-cased keys; this runs on the calling thread,
				// before the launch is posted.
				hspUiUri.setParameter(data.getParameter());
				runnable = new Runnable() {
					
					@Override
					public void run() {
						// The launch runs on the UI thread, and its HSPResult goes to the callback
						// with null data.
						HSPResult result = HSPUiLauncher.getInstance().launch(hspUiUri);
						callback.onResult(null, result);
					}
				};
			}
			else{
				runnable = new Runnable() {
					
					@Override
					public void run() {
						HSPResult result = 
							HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, 
									"Unregisted UI Uri: " + uri);
						callback.onResult(null, result);
					}
				};
			}
			
			UiThreadUtil.runOnUiThread(runnable);			
		}
		else{
			final String hspUri = data.getScheme().toUpperCase() + SCHEME_DELEMETER
									+ data.getAction().toUpperCase();
			final HSPWebClientHandler handler = sHandlerList.get(hspUri);
			if (handler != null) {
				// The handler runs on the pool, so process returns at once and does not call the
				// callback on this path; the handler reports through it.
				HSPThreadPoolManager.execute(new Runnable() {
					
					@Override
					public void run() {
						handler.process(uri, callback);
					}
				});
			}
			else{
				UiThreadUtil.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						HSPResult result = 
							HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, 
											"Unregisted Web Client Uri: " + uri);
						callback.onResult(null, result);
					}
				});
			}
		}
		
	}
	
	/**
	 * 특정 scheme 및 action에 대해서 등록된 <code>HSPWebClientHandler</code>를 삭제한다.
	 * 
	 * @param scheme
	 * @param action
	 */
	public static void removeWebClientHandler(String scheme, String action){
		// Null arguments throw IllegalArgumentException here instead of failing later in
		// toUpperCase.
		if (scheme == null) {
			throw new IllegalArgumentException("scheme is null");
		}
		
		if (action == null) {
			throw new IllegalArgumentException("action is null");
		}
		
		String hspUri = scheme.toUpperCase() + SCHEME_DELEMETER + action.toUpperCase();
		Log.v(TAG, "removeHandler(" + hspUri + ")");
		
		// Removing a key that is not registered leaves the map unchanged.
		sHandlerList.remove(hspUri);
	}
	
	/**
	 * 특정 scheme과 action에 대한 <code>HSPWebClientHandler</code>를 등록한다.
	 * 
	 * <p>
	 * 	등록할 경우 scheme과 action이 모두 대문자로 변경되어 등록되며 {@link HSPWebClientHandler#process(String, HSPWebClient.HSPWebClientCB)}를
	 * 수행하는 객체이다.
	 * 
	 * 
	 * @param scheme 해당 scheme
	 * @param action 해당 action
	 * @param handler {@link HSPWebClientHandler#process(String, HSPWebClient.HSPWebClientCB)} 객체
	 * 
	 * @throws IllegalArgumentException 입력값이 null일 경우 발생.
	 * 
	 * @see #removeWebClientHandler(String, String)
	 */
	public static void setWebClientHandler(String scheme, String action, HSPWebClientHandler handler){
		if (scheme == null) {
			throw new IllegalArgumentException("scheme is null");
		}
		
		if (action == null) {
			throw new IllegalArgumentException("action is null");
		}
		
		if (handler == null) {
			throw new IllegalArgumentException("handler is null");
		}
		
		String hspUri = scheme.toUpperCase() + SCHEME_DELEMETER + action.toUpperCase();
		Log.v(TAG, "setHandler(" + hspUri + ")");
		
		// Replaces any handler already stored under this key; the same handler object may be
		// stored under several keys.
		sHandlerList.put(hspUri, handler);
	}	
	
}
