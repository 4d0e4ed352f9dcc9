package com.ixrorio.hsp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrorio.hsp.push.util.NotificationUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.nhn.npush.NPushBaseIntentService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push SDK callbacks. Only onMessage acts: it is gated by the "usePush" preference
 * and then either raises an in-app event or posts a system notification.
 */
public class NPushIntentService extends NPushBaseIntentService {

	private static final String TAG = "NPushIntentService";

	/**
	 * Used only for logging. States 0 to 4 map to labels; anything else, including the -1 used
	 * when the extra is missing, becomes STAT_UNKNOWN.
	 */
	private String getStateString(int state) {
		String stateText = "STAT_UNKNOWN";
		switch (state) {
		case 0:
			stateText = "STAT_NNI_CONNECTED";
			break;
		case 1:
			stateText = "STAT_NNI_DISCONNECTED";
			break;
		case 2:
			stateText = "STAT_UPGRADE_STARTED";
			break;
		case 3:
			stateText = "STAT_UPGRADE_FINISHED";
			break;
		case 4:
			stateText = "STAT_UPGRADE_FAILED";
			break;
		default:
			break;
		}
		return stateText;
	}

	/**
	 * Any exception, such as a missing key, is swallowed and defaultValue is returned, so optional
	 * fields never abort parsing.
	 */
	private static String getString(String key, String defaultValue,
			JSONObject message) {
		String output = defaultValue;
		try {
			output = message.getString(key);
		} catch (Exception x) {
		}
		return output;
	}

	private void registerPushClient(Context context, String regId){
		Log.i(TAG, "registerPushClient");
		HSPPushManager.getInstance().registerPushClient(context, regId);
	}

	/**
	 * called at error.
	 *
	 * @param context - SDK가 서비스 구동을 위해 제공하는 Application Context.
	 * @param errorId - 오류 코드 정의.
	 * @param messageId - 오류 코드에 매핑되어 있는 메시지  정의.
	 */
	@Override
	protected void onError(Context context, String errorId, int messageId) {
		Log.i(TAG, "onError() errorId: "+errorId+", message: "+messageId);
	}

	/**
	 * called when an event occurs on the client.
	 *
	 * @param context - SDK가 서비스 구동을 위해 제공하는 Application Context.
	 * @param intent - 이벤트 메세지 전달을 위한 Intent.
	 * @param code - 오류 혹은 정상에 대한 정보를 담고 있는 플래그 변수.
	 */
	@Override
	protected void onEvent(Context context, android.content.Intent intent, int code) {
		String eventId = intent.getStringExtra("id");
		if ("NNI Information".equals(eventId))
		{
			int state = intent.getIntExtra("state", -1);
			Log.i(TAG, "onEvent()\teventId: "+eventId+", state: "+getStateString(state));

		} else {
			Log.i(TAG, "onEvent()\teventId: "+eventId);
		}
	}

	/**
	 * called when a Push message has been received
	 * from the N2 Push Server.
	 *
	 * @param context - SDK가 서비스 구동을 위해 제공하는 Application Context.
	 * @param intent - Push 메세지 전달을 위한 Intent.  전달된 메시지의 내용은 인텐트에서 "message"라는 키를 사용하여 읽어 올 수 있습니다. 예) intent.getStringExtra("message");
	 * @param payload - Push 메세지의 payload.
	 * @param pushId - Push Notification 에 할당된 고유 ID.
	 */
	@Override
	protected void onMessage(Context context, android.content.Intent intent,
			String payload, int pushId) {
		Log.i(TAG, "onMessage(): "+payload+"::"+intent.toString());

		SharedPreferences prefs = PreferenceUtil.getPreferencesWithPackageNm( context );
		// Defaults to true, so a device that never stored the preference still receives pushes.
		boolean isUsePush = prefs.getBoolean("usePush", true);

		// When disabled, the push is dropped entirely: no in-app event and no notification.
		if(!isUsePush){
			Log.i(TAG, "Receive push but usePush :: " + isUsePush );
			return;
		}

		onNotification(context,intent,payload);
	}

    protected void onNotification(final Context context, final Intent intent, String payload){
	Log.i(TAG, "onNotification");

    // 인텐트로 전달된 데이터에서 메시지, 아이디 값들을 가져옵니다.
    String jsonString = intent.getStringExtra("message");

    String tickerText = null;
    String mTitle = null;
    String mTitleColor = null;
    String mMessageColor = null;
    String mLargeIcon_url = null;
    String mSmall_icon_label = null;
    String mSmall_icon_url = null;
    String mBig_picture_url = null;

    int signPushId = 0;
    Map<String, Object> output = null;
    String mSoundFileNm = null;

    // A null payload still yields an empty, writable map, so the puts below and the in-app event
    // keep working.
    if (payload != null) {
        output = SimpleJsonParser.json2Map(payload);
    } else {
    	Log.i(TAG, "Receive payload is Null!!");
        output = new HashMap<String, Object>();
    }

    try{
            JSONObject message = new JSONObject(jsonString);
            // "content" is read without a default. If it is missing or the JSON is malformed, the
            // catch skips every field after it, so the title and sound stay null and the id stays
            // 0.
            tickerText = message.getString("content");
            mTitle = getString("hsp_title_text", AppUtil.getDefaultAppName(context), message);
            mTitleColor = getString("hsp_title_color", null, message);
            mMessageColor = getString("hsp_body_color", null, message);
            mLargeIcon_url = getString("hsp_icon_url", null, message);
            mSmall_icon_label = getString("hsp_mini_icon_label", null, message);
            mSmall_icon_url = getString("hsp_mini_icon_url", null, message);
            mBig_picture_url = getString("hsp_big_picture_url", null, message);
            //Default sound(sign)
	    	try{
	    		mSoundFileNm = message.getString("sound");
	    	}catch(Exception e){}
            // A missing or empty "sound" becomes "default", which NotificationUtil maps to the
            // system sound.
            if(StringUtil.isEmpty( mSoundFileNm )){
            	mSoundFileNm = "default";
            }

            Log.i(TAG, "sound File nm : " + mSoundFileNm );

            output.put("content", tickerText);
            // "badge" and "id" default to 0 when absent; a non-numeric value throws into the catch
            // below.
            int badge = 0;
            if(message.has("badge"))
                    badge = message.getInt("badge");
            output.put("badge", Integer.valueOf(badge));

            int tempId = 0;
            if(message.has("id"))
                    tempId = message.getInt("id");
            output.put("id", Integer.valueOf(tempId));
            // The push "id" becomes the notification id. Every message without an id shares id 0
            // and replaces the previous one.
            signPushId = tempId;

    }catch(JSONException jex){
            jex.printStackTrace();
    }

    // Shown in-app only when the app is foreground and the screen is on; otherwise a system
    // notification is posted.
    if (HSPPushManager.isForeground(context) && HSPPushManager.isScreenOn(context))
    {
        HSPPushManager.getInstance().notifyPushNotificationEvent(output);
    } else {

		Bundle data = new Bundle();

		data.putString("title", mTitle);
		data.putString("message", tickerText);
		data.putInt("notificationId", signPushId);
		data.putBoolean("foreground", HSPPushManager.isForeground(context));
		// ResourceUtil must hold a context before NotificationUtil resolves layouts and drawables
		// by name.
		if(ResourceUtil.getContext() == null)
			ResourceUtil.initialize(context);

		NotificationManager m_notiMgr = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = HSPPushManager.getInstance().getLaunchIntentForPush(context);

		// Without a launch intent nothing is posted.
		if(notificationIntent != null) {

			// Copies every extra of the push intent, including "message", so the opened activity
			// can read the push.
			notificationIntent.putExtras(intent);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

			// NotificationUtil is a shared singleton. Optional fields are cleared first so values
			// from an earlier push do not carry over, and then only non-empty values are set.
			NotificationUtil.getInstance(context).inputContentClear();
			NotificationUtil.getInstance(context).setNotificationIntent(notificationIntent);
			NotificationUtil.getInstance(context).mTitle = mTitle;
			NotificationUtil.getInstance(context).mMessage = tickerText;
			NotificationUtil.getInstance(context).mSoundFileNm = mSoundFileNm;

			if (!StringUtil.isEmpty(mTitleColor))
				NotificationUtil.getInstance(context).mTitleColor = mTitleColor;
			if (!StringUtil.isEmpty(mMessageColor))
				NotificationUtil.getInstance(context).mMessageColor = mMessageColor;
			if (!StringUtil.isEmpty(mLargeIcon_url))
				NotificationUtil.getInstance(context).mLargeIcon_url = mLargeIcon_url;
			if (!StringUtil.isEmpty(mSmall_icon_label))
				NotificationUtil.getInstance(context).mSmall_icon_label = mSmall_icon_label;
			if (!StringUtil.isEmpty(mSmall_icon_url))
				NotificationUtil.getInstance(context).mSmall_icon_url = mSmall_icon_url;
			if (!StringUtil.isEmpty(mBig_picture_url)) {
				NotificationUtil.getInstance(context).mBig_picture_url = mBig_picture_url;
			}

			// Removes any notification already showing under this id before posting, so a repeated
			// id replaces it.
			m_notiMgr.cancel(signPushId);
			m_notiMgr.notify(signPushId,
					NotificationUtil.getInstance(context).build());
		}
	}
    }

    /**
	 * called when used to registration is completed on the N2 Push Server.
	 *
	 * @param context - SDK가 서비스 구동을 위해 제공하는 Application Context.
	 * @param regId - NHN Push 서버에서 생성된 푸시 토큰.
	 * @param code - 등록 결과 코드.
	 */
	@Override
	public void onRegistered(Context context, String regId, int code) {
		Log.i(TAG, "onRegistered(): registrationId : " + regId);

		// 등록이 완료되면 Push 토큰이 발급됩니다.
		// 이 토큰을 가지고 Application Server에서 디바이스에 Push 메시지를 발송할 수 있습니다.
		registerPushClient(context, regId);
	}

	/**
	 * called when used to unregistration is completed on the N2 Push Server.
	 *
	 * @param context - SDK가 서비스 구동을 위해 제공하는 Application Context.
	 * @param regId - NHN Push 서버에서 생성된 푸시 토큰.
	 * @param code - 수신 해제 결과 코드.
	 */
	@Override
	protected void onUnregistered(Context context, String regId, int code) {
		Log.i(TAG, "onUnregistered(): registrationId : " + regId);
	}
}
