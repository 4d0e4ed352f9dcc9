package com.ixrorio.hsp;

import android.content.Context;
import android.util.Base64;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.server.HSPNoticeService;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendGroupPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendGroupPushMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages and packets between members, and push notifications. Listeners hear of each that
 * arrives: the game server keeps what is sent to a member, and the SDK fetches it when the member
 * logs in (message/receive). Messages and packets go to the game server as JSON (message/*);
 * pushes go through the mashup server and HSPPushManager.
 */
public class HSPMessage {

	public enum HSPMessageContentType {
		HSP_MESSAGECONTENTTYPE_TEXT, HSP_MESSAGECONTENTTYPE_IMAGE
	}

	public interface HSPReceiveMessageListener {
		void onMessageReceive(HSPMessage message);
	}

	public interface HSPReceivePacketListener {
		void onPacketReceive(int pmSeq, int command, long senderMemberNo, byte[] data);
	}

	public interface HSPReceivePushNotificationListener {
		void onPushNotificationReceive(Map<String, Object> message);
	}

	public interface HSPSendTextMessageCB {
		void onMessageSend(HSPMessage sentMessage, HSPResult result);
	}

	public interface HSPSendPacketCB {
		void onPacketSend(HSPResult result);
	}

	public interface HSPLoadMessagesCB {
		void onMessagesLoad(List<HSPMessage> messages, HSPResult result);
	}

	public interface HSPQueryNewMessageCountCB {
		void onNewMessageCountReceive(int newMessageCount, HSPResult result);
	}

	public interface HSPQueryNewNoticeCountCB {
		void onNewNoticeCountReceive(int newNoticeCount, HSPResult result);
	}

	public interface HSPSendPushNotificationCB {
		void onPushNotificationSend(HSPResult result);
	}

	/** The package preference NPushIntentService reads before it shows a push. */
	private static final String KEY_USE_PUSH = "usePush";
	/** Android, for the push server. */
	private static final int OS_ANDROID = 2;

	private static final List<HSPReceiveMessageListener> sMessageListeners = new CopyOnWriteArrayList<HSPReceiveMessageListener>();
	private static final List<HSPReceivePacketListener> sPacketListeners = new CopyOnWriteArrayList<HSPReceivePacketListener>();

	private final long mMessageNo;
	private final long mSenderMemberNo;
	private final long mReceiverMemberNo;
	private final boolean mSenderAdmin;
	private final boolean mReceiverAdmin;
	private final String mContent;
	private final HSPMessageContentType mContentType;
	private final Date mSendedDate;

	/** From the game server's form: numbers, admin flags, content, "TEXT"/"IMAGE", date in ms. */
	private HSPMessage(JSONObject json) {
		mMessageNo = json.optLong("messageNo");
		mSenderMemberNo = json.optLong("senderMemberNo");
		mReceiverMemberNo = json.optLong("receiverMemberNo");
		mSenderAdmin = json.optBoolean("senderAdmin");
		mReceiverAdmin = json.optBoolean("receiverAdmin");
		mContent = json.optString("content");
		mContentType = "IMAGE".equals(json.optString("contentType")) ? HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE
				: HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT;
		mSendedDate = new Date(json.optLong("sendedDate"));
	}

	public long getMessageNo() {
		return mMessageNo;
	}

	public long getSenderMemberNo() {
		return mSenderMemberNo;
	}

	public long getReceiverMemberNo() {
		return mReceiverMemberNo;
	}

	public boolean isSenderAdmin() {
		return mSenderAdmin;
	}

	public boolean isReceiverAdmin() {
		return mReceiverAdmin;
	}

	public String getContent() {
		return mContent;
	}

	public HSPMessageContentType getContentType() {
		return mContentType;
	}

	public Date getSendedDate() {
		return mSendedDate;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[messageNo=" + mMessageNo + ", senderMemberNo=" + mSenderMemberNo
				+ ", receiverMemberNo=" + mReceiverMemberNo + ", content=" + mContent + ", contentType=" + mContentType
				+ ", sendedDate=" + mSendedDate + "]";
	}

	public static void addMessageReceiveListener(HSPReceiveMessageListener listener) {
		sMessageListeners.add(listener);
	}

	public static void addPacketReceiveListener(HSPReceivePacketListener listener) {
		sPacketListeners.add(listener);
	}

	public static void addPushNotificationReceiveListener(HSPReceivePushNotificationListener listener) {
		HSPPushManager.getInstance().addPushNotificationReceiveListener(listener);
	}

	public static void sendTextMessage(long toMemberNo, String content, final HSPSendTextMessageCB callback) {
		request("sendText", new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object answer) {
				callback.onMessageSend(result.isSuccess() ? new HSPMessage(((JSONObject) answer).optJSONObject("message")) : null,
						result);
			}
		}, "toMemberNo", toMemberNo, "content", content);
	}

	public static void sendPacket(long toMemberNo, int packetID, byte[] data, final HSPSendPacketCB callback) {
		request("sendPacket", new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object answer) {
				callback.onPacketSend(result);
			}
		}, "toMemberNo", toMemberNo, "packetId", packetID, "data", Base64.encodeToString(data, Base64.NO_WRAP));
	}

	/** The member's messages numbered messageNo and on, at most count, oldest first. */
	public static void loadMessagesFromMessageNo(long messageNo, int count, final HSPLoadMessagesCB callback) {
		request("load", new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object answer) {
				callback.onMessagesLoad(result.isSuccess() ? messages((JSONObject) answer) : null, result);
			}
		}, "messageNo", messageNo, "count", count);
	}

	/** How many messages the member got that it has not loaded. */
	public static void queryNewMessageCount(final HSPQueryNewMessageCountCB callback) {
		request("newCount", new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object answer) {
				callback.onNewMessageCountReceive(result.isSuccess() ? ((JSONObject) answer).optInt("count") : 0, result);
			}
		});
	}

	/** The notice server's count of the game's notices since they were last read. */
	public static void queryNewNoticeCount(final HSPQueryNewNoticeCountCB callback) {
		HSPNoticeService.requestNewNoticeCount(new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				int count = 0;
				if (result.isSuccess()) {
					try {
						count = Integer.parseInt(content.toString().trim());
					} catch (NumberFormatException e) {
						result = HSPResult.getResult(result.getDomain(), 4097);
					}
				}
				callback.onNewNoticeCountReceive(count, result);
			}
		});
	}

	/** A push to the member's devices: the message, and extraData handed to the app with it. */
	public static void sendPushNotification(long toMemberNo, String message, Map<String, String> extraData,
			final HSPSendPushNotificationCB callback) {
		ReqSendGroupPushMsg req = new ReqSendGroupPushMsg();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.osNo = OS_ANDROID;
		req.pushMessage = message;
		req.memberNoList.add(String.valueOf(toMemberNo));
		req.param.putAll(extraData);
		MashupMessageUtil.request(req, new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult result, byte[] body) {
				AnsSendGroupPushMsg ans = new AnsSendGroupPushMsg();
				if (result.isSuccess() && MashupMessageUtil.load(ans, body) && ans.header.status != 0) {
					result = HSPResult.getResult("MASHUP", ans.header.status);
				}
				callback.onPushNotificationSend(result);
			}
		});
	}

	/** Whether pushes are shown (on unless turned off). */
	public static boolean isEnablePushNotification() {
		return PreferenceUtil.getPreferencesWithPackageNm(context()).getBoolean(KEY_USE_PUSH, true);
	}

	/**
	 * Turns pushes on (the push library registers, and its token goes to the server) or off (the
	 * library gives its token up and, with a session, the server forgets the device). True when
	 * the push library took the request.
	 */
	public static boolean setPushNotification(boolean enabled) {
		Context context = context();
		PreferenceUtil.getPreferencesWithPackageNm(context).edit().putBoolean(KEY_USE_PUSH, enabled).commit();
		HSPPushManager push = HSPPushManager.getInstance();
		if (enabled) {
			return push.requestSubscribe(context, null, HSPCore.getInstance().getGameID());
		}
		boolean started = push.requestUnsubscribe(context);
		if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
			push.unregisterPushClient();
		}
		return started;
	}

	/**
	 * Called at login: fetches what was sent to the member while away and hands each message and
	 * packet to the listeners.
	 */
	static void receive() {
		request("receive", new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object answer) {
				if (!result.isSuccess()) {
					return;
				}
				for (HSPMessage message : messages((JSONObject) answer)) {
					for (HSPReceiveMessageListener listener : sMessageListeners) {
						listener.onMessageReceive(message);
					}
				}
				JSONArray packets = ((JSONObject) answer).optJSONArray("packets");
				for (int i = 0; packets != null && i < packets.length(); i++) {
					JSONObject packet = packets.optJSONObject(i);
					byte[] data = Base64.decode(packet.optString("data"), Base64.DEFAULT);
					for (HSPReceivePacketListener listener : sPacketListeners) {
						listener.onPacketReceive(packet.optInt("pmSeq"), packet.optInt("packetId"),
								packet.optLong("senderMemberNo"), data);
					}
				}
			}
		});
	}

	private static Context context() {
		return HSPCore.getInstance().getGameActivity().getApplicationContext();
	}

	private static List<HSPMessage> messages(JSONObject answer) {
		List<HSPMessage> messages = new ArrayList<HSPMessage>();
		JSONArray array = answer.optJSONArray("messages");
		for (int i = 0; array != null && i < array.length(); i++) {
			messages.add(new HSPMessage(array.optJSONObject(i)));
		}
		return messages;
	}

	/** POSTs message/&lt;call&gt; to the game server with these parameters. */
	private static void request(String call, HSPUiHttpResHandler handler, Object... keysAndValues) {
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				params.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		HSPGameServerService.request("message/" + call, params, null, handler);
	}
}
