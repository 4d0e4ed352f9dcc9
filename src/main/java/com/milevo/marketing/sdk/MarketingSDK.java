/*
 * Reports install referrer, user key, purchase records and campaign-membership checks to a
 * marketing API through a lazily created singleton. Each public call builds an ApiRequestor, which
 * appends device ID and package name to the form parameters, encrypts them with AESUtil and POSTs
 * them on a new thread. A Handler on the main looper then turns the JSON result into an ApiResult
 * for the caller's ApiCallback. Purchase records that fail to send are kept in
 * SharedPreferenceManager keyed by order number, and each init overload resends up to three of
 * them. Referrer and user-key sends are marked reported after success so later init calls skip
 * them.
 */
package com.milevo.marketing.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Currency;
import java.util.Map;

import org.json.JSONObject;

public class MarketingSDK {
	/**
	 * A stored referrer must contain this substring to be sent; one without it is only logged as a
	 * format mismatch.
	 */
	private static final String MILEVO_REFERRER_IDENTIFIER = "issue_TS";
	/**
	 * Default host; the endpoint constants below start with it, and sendHttpRequest cuts this many
	 * characters off them to put the host from getApiHost in its place.
	 */
	private static final String API_HOST = "https://api.marketing.example";
	/** Application meta-data naming another API host (scheme, host and port) to call instead. */
	private static final String META_DATA_API_HOST = "com.milevo.marketing.sdk.API_HOST";
	private static final String API_URL_REFERRER = API_HOST + "/marketing/saveReferer.json";
	private static final String API_URL_BILLING = API_HOST + "/marketing/savePurchaseLog.json";
	private static final String API_URL_CHECK_USERTYPE = API_HOST + "/marketing/isChnlMbr.json";
	public static final int RESULTCODE_OK = 0;
	private static MarketingSDK marketingSDK;
	
	private String deviceId;
	private String packageName;
	
	//private constructor
	private MarketingSDK(){

	}
	
	/**
	 * Creates the single instance on first call; deviceId and packageName are cached on it and
	 * reused by every later call.
	 */
	public static MarketingSDK getInstance(){
		if(marketingSDK == null) marketingSDK = new MarketingSDK();
		return marketingSDK;
	}
	
	/**
	 * Caches the package name from the first Context passed; contexts passed later are not
	 * consulted.
	 */
	private String getPackageName(Context context){
		if(packageName == null) packageName = context.getPackageName();
		return packageName;
	}
	
	/**
	 * Reads application meta-data on every request and returns the META_DATA_API_HOST string when
	 * present, else API_HOST; a NameNotFoundException thrown here is reported by sendHttpRequest
	 * as ERROR_UNKNOWN.
	 */
	private String getApiHost(Context context) throws PackageManager.NameNotFoundException {
		Bundle metaData = context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA).metaData;
		return metaData != null && metaData.getString(META_DATA_API_HOST) != null ? metaData.getString(META_DATA_API_HOST) : API_HOST;
	}
	
	/**
	 * Sends only the device ID and package name; the result reaches apiCallback on the main
	 * thread, with isCampaignUser set when the server's result field is true.
	 */
	public void chcekCampaignUser(Context context, ApiCallback apiCallback){
		ApiRequestor requestor = new ApiRequestor(apiCallback, context);
		requestor.sendCheckCampaignUser();
	}
	
	public String getDeviceID(Context context){
		// Computed once and cached; sendHttpRequest also reads it from its background threads.
		if(deviceId == null){
			deviceId = DeviceInfoUtil.getEncryptMacAddress(context, true);
		}
		return deviceId;
	}
	
	public String getReferrer(Context context){
		return SharedPreferenceManager.getReferrerString(context);
	}
	
	/**
	 * Stores the referrer first so the user-key send in the overload below can find it; this path
	 * does not go through sendReferrerRequestor.
	 */
	public void init(Context context, String referrer, String userKey, boolean debug){
		SharedPreferenceManager.putReferrerString(context, referrer);
		init(context, userKey, debug);
	}
	
	public void init(Context context, String userKey, boolean debug){
		SDKLog.logger().setPrintLog(debug);
		// Sends the user key only if a referrer is already stored and the key has not been
		// reported before.
		saveUserKey(context, userKey);
		reSendFailedPurchaseLog(context);
	}
	
	public void init(Context context, boolean debug){
		SDKLog.logger().setPrintLog(debug);
		// With a null callback, the result is used only to mark the referrer reported.
		ApiRequestor requestor = new ApiRequestor(null, context);
		requestor.sendReferrerRequestor();
		reSendFailedPurchaseLog(context);
	}
	
	// resends at most 3 stored purchase logs
	private void reSendFailedPurchaseLog(Context context) {
		Map<String, String> failedPurchaseLogs = SharedPreferenceManager.getUnsentPurchaseLog(context);
		int counter = 0;
		for(Map.Entry<String, String> purchaseLog : failedPurchaseLogs.entrySet()){
			SDKLog.logger().d("[Retry Payment Info] " + purchaseLog.getKey() + " ==> " + purchaseLog.getValue().toString());
			ApiRequestor requestor = new ApiRequestor(null, context);
			// The value is the pre-envelope parameter string, so deviceId and packageName are
			// appended afresh on resend; the key is the order number used to remove or overwrite
			// the entry.
			requestor.sendPurchaseLog(purchaseLog.getValue().toString(), purchaseLog.getKey());			
			counter++;
			if(counter >= 3) break;
		}
	}
	
	/**
	 * Checks run in this order, and the first failure is reported synchronously through
	 * apiCallback, which therefore must be non-null. For example, an empty orderNo together with a
	 * null currency yields 1104, not 1103. Only when every check passes is the request sent on a
	 * background thread.
	 */
	public void savePurchaseLog(Context context, ApiCallback apiCallback, String userKey,
			String itemCode, String itemName, double price, Currency currency,
			String orderNo, long purchaseTime){
		// invalid user key
		if(userKey == null || userKey.length() == 0) {
			apiCallback.onApiResult(new ApiResult(1100));
			return;
		}
		// invalid item code
		if(itemCode == null || itemCode.length() == 0){
			apiCallback.onApiResult(new ApiResult(1101));
			return;
		}
		// invalid order number
		if(orderNo == null || orderNo.length() == 0){
			apiCallback.onApiResult(new ApiResult(1104));
			return;
		}
		// invalid currency
		if(currency == null){
			apiCallback.onApiResult(new ApiResult(1103));
			return;
		}
		// invalid price
		if(price == 0){
			// Only a price of exactly zero stops here; any other value goes on to be sent.
			apiCallback.onApiResult(new ApiResult(1102));
			return;
		}
		// invalid purchase time
		if(purchaseTime == 0){
			apiCallback.onApiResult(new ApiResult(1105));
			return;
		}
		ApiRequestor requestor = new ApiRequestor(apiCallback, context);
		requestor.sendPurchaseLog(userKey, itemCode, itemName, price, currency, orderNo, purchaseTime);
	}
	
	public void saveUserKey(Context context, String userKey){
		ApiRequestor requestor = new ApiRequestor(null, context);
		requestor.sendUserKeyRequestor(userKey);
	}
	
	/**
	 * Holds one request's callback and context, plus the flags that tell httpHandler which
	 * reported flag to persist; each shown call makes a new instance, so the flags belong to that
	 * request alone.
	 */
	private class ApiRequestor{
		ApiCallback apiCallback;
		Context context;
		
		public ApiRequestor(ApiCallback apiCallback, Context context){
			this.apiCallback = apiCallback;
			this.context = context;
		}
		
		public void sendCheckCampaignUser(){
			// An empty param makes sendHttpRequest send only deviceId and packageName; a null
			// identifier means nothing is stored on failure.
			sendHttpRequest(API_URL_CHECK_USERTYPE, "", null);
		}
		
		/**
		 * requestId is the order number; a non-null identifier makes sendHttpRequest store the log
		 * on failure and remove it on server code 200.
		 */
		public void sendPurchaseLog(String parameters, String requestId){
			sendHttpRequest(API_URL_BILLING, parameters, requestId);
		}
		
		@SuppressLint("DefaultLocale")
		public void sendPurchaseLog(String userKey,
				String itemCode, String itemName, double price, Currency currency,
				String orderNo, long purchaseTime){
			// %f gives six decimals in the default locale, so price 1.5 becomes price=1.500000;
			// currency is sent as its ISO code, such as USD.
			String postParam = String.format("itemCode=%s&itemName=%s&price=%f&orderNo=%s&userKey=%s&purchaseTime=%d&currency=%s", itemCode, 
					itemName, price, orderNo, userKey, purchaseTime, currency.getCurrencyCode());
			sendPurchaseLog(postParam, orderNo);
		}
		
		public void sendReferrerRequest(String referrerString){
			// Set before sending so that httpHandler marks the referrer reported when the result
			// code equals RESULT_CODE_SUCCESS.
			referrerRequest = true;
			String postParam = "referer=" + referrerString;
			sendHttpRequest(API_URL_REFERRER, postParam, null);
		}
		
		public void sendReferrerRequestor(){
			boolean isReported = SharedPreferenceManager.getReferrerReported(context);
			String referrer = SharedPreferenceManager.getReferrerString(context);
			SDKLog.logger().d("[Referrer] " + referrer);
			SDKLog.logger().d("[Referrer Reported] " + isReported);
			
			// The format check comes first, so a referrer without the identifier is never sent and
			// never marked reported; a null referrer skips this check and falls to the later
			// branches.
			if(referrer != null && !referrer.contains(MILEVO_REFERRER_IDENTIFIER)){
				SDKLog.logger().inform("referrer format mismatch!!");
			}
			else if(!isReported && referrer != null){
				SDKLog.logger().inform("send referrer info!!");
				sendReferrerRequest(referrer);
			}else if(isReported){
				SDKLog.logger().i("already sent referrer info!!!!");
			}else if(referrer == null){
				SDKLog.logger().i("referrer is null!!!!");
			}
		}
		
		public void sendUserKeyRequest(String referrerString, String userKey){
			// Marks this request so a successful result stores the user-key reported flag; it
			// posts to the referrer endpoint with the user key added.
			userKeyRequest = true;
			String postParam = "referer=" + referrerString + "&userKey=" + userKey;
			sendHttpRequest(API_URL_REFERRER, postParam, null);
		}
		
		public void sendUserKeyRequestor(String userKey){
			boolean isReported = SharedPreferenceManager.getUserKeyReported(context);
			String referrer = SharedPreferenceManager.getReferrerString(context);
			// All three conditions are needed. If the key is unreported and non-null but no
			// referrer is stored, no branch matches and nothing is sent or logged, so a later init
			// tries again.
			if(!isReported && userKey != null && referrer != null){
				SDKLog.logger().inform("send userKey info!!");
				sendUserKeyRequest(referrer, userKey);
			}else if(isReported){
				SDKLog.logger().i("already sent userkey info!!!!");
			}else if(userKey == null){
				SDKLog.logger().i("userkey is null!!!!");
			}
		}
		
		/**
		 * Runs the whole exchange on a new thread and posts a Message to httpHandler: arg1 holds
		 * the result code, obj the server message and arg2 the campaign flag. A non-null
		 * identifier marks a purchase log, and any failure stores the raw param under it so
		 * reSendFailedPurchaseLog can retry.
		 */
		private void sendHttpRequest(final String address, final String param, final String identifier){
			
			new Thread() {
				public void run() {
					// Obtained from httpHandler so sendMessage delivers it to handleMessage on the
					// main thread; arg2 starts at 0.
					Message message = httpHandler.obtainMessage();
					
					HttpURLConnection conn = null;
					BufferedReader reader = null;
					
					try {
						String envelopeParam = "";
						if(param != null && param.length() > 0){
							// For example, param a=1 becomes a=1&deviceId=<id>&packageName=<pkg>
							// before encryption; the raw param, not this envelope, is what gets
							// stored for retry.
							envelopeParam = param + "&" + "deviceId=" + getDeviceID(context) + "&" + "packageName=" + getPackageName(context);
						}else{
							envelopeParam = "deviceId=" + getDeviceID(context) + "&" + "packageName=" + getPackageName(context);
						}
						String paramString = "param=" + AESUtil.encrypt(envelopeParam);
						SDKLog.logger().d("Plain : " + envelopeParam);
						SDKLog.logger().d("Encrypt : " + paramString);
						// Replaces the default host with getApiHost's value and keeps the path;
						// for example, API_URL_BILLING keeps /marketing/savePurchaseLog.json.
						URL url = new URL(getApiHost(context) + address.substring(API_HOST.length()));
						SDKLog.logger().d(url.toString());
						conn = (HttpURLConnection) url.openConnection();
						conn.setReadTimeout(10000);
						conn.setConnectTimeout(10000);
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setDoInput(true);
						// Redirect responses are not followed, so they come back as a non-200 code
						// and take the ERROR_SERVER_RESPONSE branch.
						conn.setInstanceFollowRedirects(false);
						
						OutputStream os = conn.getOutputStream();
						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
						writer.write(paramString);
						writer.flush();
						writer.close();
						os.close();
						
						// Only HTTP 200 reads the body. The JSON must hold an integer code and a
						// string message; otherwise the JSONException lands in the generic catch
						// as ERROR_UNKNOWN.
						if(HttpURLConnection.HTTP_OK == conn.getResponseCode()){
							StringBuilder sb = new StringBuilder();
							String line;
							reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							while ((line = reader.readLine()) != null ){
								sb.append(line + "\n");
							}
							SDKLog.logger().d("Response : " + sb.toString());
							JSONObject jsonResult = new JSONObject(sb.toString());
							message.arg1 = jsonResult.getInt("code");
							message.obj = jsonResult.getString("message");
							if(identifier != null){
								// The code inside the JSON, not the HTTP status, decides whether a
								// purchase log is cleared or kept for retry.
								if(jsonResult.getInt("code") == 200) SharedPreferenceManager.removeUnsentPurchaseLog(context, identifier);
								else SharedPreferenceManager.putPurchaseLog(context, identifier, param);
							}
							// Only the campaign-user check reads the boolean result field, encoded
							// in arg2 as 1 or 0.
							if(address.equals(API_URL_CHECK_USERTYPE)) message.arg2 = jsonResult.getBoolean("result")?1:0;;
						}else{
							// HTTP request failed
							message.arg1 = ApiResult.ERROR_SERVER_RESPONSE;
							if(identifier != null) SharedPreferenceManager.putPurchaseLog(context, identifier, param);
						}
						httpHandler.sendMessage(message);
					} catch (SocketTimeoutException e) {
						// HTTP timeout
						message.arg1 = ApiResult.ERROR_SOCKET_TIMEOUT;
						if(identifier != null) SharedPreferenceManager.putPurchaseLog(context, identifier, param);
						httpHandler.sendMessage(message);
					} catch (Exception e) {
						// internal error
						message.arg1 = ApiResult.ERROR_UNKNOWN;
						if(identifier != null) SharedPreferenceManager.putPurchaseLog(context, identifier, param);
						httpHandler.sendMessage(message);
					} finally{
						if(reader != null) try { reader.close(); } catch (IOException e) { message.arg1 = ApiResult.ERROR_UNKNOWN; httpHandler.sendMessage(message); }
						// Runs after success and after every caught failure, releasing the
						// connection in both cases.
						if(conn != null) conn.disconnect();
					}
				};
			}.start();
		}

		boolean referrerRequest = false;
		boolean userKeyRequest = false;
		/**
		 * Bound to the main looper, so apiCallback runs on the UI thread. On RESULT_CODE_SUCCESS
		 * it persists the referrer flag, or else the user-key flag; with a null callback, that
		 * persisting is all it does. When no server message is present, the ApiResult is built
		 * from the code alone.
		 */
		@SuppressLint("HandlerLeak")
		Handler httpHandler = new Handler(Looper.getMainLooper()){
			public void handleMessage(Message msg){
				String message = (String)msg.obj;
				int resultCode = msg.arg1;
				if(resultCode == ApiResult.RESULT_CODE_SUCCESS){
					if(referrerRequest) SharedPreferenceManager.putReferrerReported(context, true);
					else if(userKeyRequest) SharedPreferenceManager.putUserKeyReported(context, true);
				}
				if(apiCallback != null){
					ApiResult result = message != null ? new ApiResult(resultCode, message) : new ApiResult(resultCode);
					// arg2 is 1 only for a campaign-user check whose result was true.
					if(msg.arg2 == 1){
						result.setIsCampaignUser(true);
					}
					apiCallback.onApiResult(result);
				}
			};
		};
	}
}
