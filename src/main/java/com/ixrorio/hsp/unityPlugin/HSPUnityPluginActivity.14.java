package com.ixrorio.hsp.unityPlugin;

import android.util.Base64;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static bridge methods that Unity calls into. SDK objects never cross to Unity directly: each is
 * stored in objectMap under an integer id, the id goes out in a UnitySendMessage payload, and
 * Unity reads fields back through the getters below using that id.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity
{	
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage callback. It stays empty
	 * until assigned, so callbacks fired before then are addressed to "".
	 */
	static String _cbGameObject = "";
	/**
	 * Holds Integer id to SDK object, either HSPMessage, HSPResult or HSPMyProfile. The shown code
	 * only ever puts entries and never removes them, so ids stay readable for as long as the
	 * process lives.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

	public static void	hsp_message_addMessageReceiveListener () {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener");
		
		// Each call registers another listener object. Each received message gets a fresh id, and
		// only that id is sent to Unity.
		HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener()
		{
			// Reassigned before every read, so a value left over from an earlier callback is never
			// sent.
			int objNum;
			
			public void onMessageReceive(HSPMessage message) {
				objNum = getObjectNum();
				objectMap.put(objNum, message);
				
				String resultValue = "";
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener_onMessageReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addMessageReceiveListener_onMessageReceive", resultValue);
			}
		});
	}
	
	public static void	hsp_message_addPacketReceiveListener () {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener");
		
		// The packet is passed by value rather than stored in objectMap. The payload order is
		// sender, packet id, message number, then the data as Base64.
		HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener()
		{
			public void onPacketReceive(int senderMemberNo, int packetId, long messageNo, byte[] packetData) {
				String resultValue = "";
				resultValue += addIntValue(senderMemberNo);
				resultValue += addIntValue(packetId);
				resultValue += addLongValue(messageNo);
				// Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the
				// receiving side must tolerate line breaks in this field.
				resultValue += addStringValue(Base64.encodeToString(packetData, Base64.DEFAULT));
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener_onPacketReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPacketReceiveListener_onPacketReceive", resultValue);
			}
		});
	}
	/**
	 * Each getter checks that the id maps to the expected type. An unknown or mismatched id yields
	 * the getter's default (here null) instead of throwing.
	 */
	public static String	hsp_message_getContent (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContent");
	
		String result = null;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getContent();
		}
		
		return result;
	}
	
	// 2 for image content, 1 for anything else
	public static int hsp_message_getContentType (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContentType");
	
		// Also returned when objNum is unknown, so Unity cannot tell a missing message from a
		// non-image one.
		int	result = 1;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			if(((HSPMessage)info).getContentType() == HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE)
			{
				result = 2;
			}
			else
			{
				result = 1;
			}
		}
		
		return result;
	}
	
	public static long hsp_message_getMessageNo (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getMessageNo");
		
		// 0 doubles as "no such message".
		long result = 0;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getMessageNo();
		}
		
		return result;
	}
	
	public static long	hsp_message_getReceiverMemberNo (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getReceiverMemberNo");
		
		long result = 0;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getReceiverMemberNo();
		}
		
		return result;
	}
	
	public static String	hsp_message_getSendedDate (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSendedDate");
		
		// Stays "" when the id is unknown or the message has no date, so the result is never null.
		String	result = "";
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			Date sendedDate = ((HSPMessage)info).getSendedDate();
			if(sendedDate != null)
			{
				// Produces 14 digits, year to second, in the device's default time zone; the
				// pattern has no zone or separators.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
				result = simpleDateFormat.format(sendedDate);
			}
		}
		
		return result;
	}
	
	public static long	hsp_message_getSenderMemberNo (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSenderMemberNo");
		
		long result = 0;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getSenderMemberNo();
		}
		
		return result;
	}
	
	public static boolean	hsp_message_isEnablePushNotification () {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isEnablePushNotification");
		
		boolean	result = false;
		result = HSPMessage.isEnablePushNotification();
		
		return result;
	}
	
	public static boolean	hsp_message_isReceiverAdmin (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isReceiverAdmin");
		
		boolean result = false;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).isReceiverAdmin();
		}
		
		return result;
	}
	
	public static boolean	hsp_message_isSenderAdmin (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isSenderAdmin");
		
		boolean result = false;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).isSenderAdmin();
		}
		
		return result;
	}
	
	public static void	hsp_message_loadMessagesFromMessageNo (long messageNo , int count , final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_loadMessagesFromMessageNo");
		
		// Payload order is handlerNum, message count, one id per message in list order, then the
		// result id last. For two messages that is five ints.
		HSPMessage.loadMessagesFromMessageNo(messageNo, count, new HSPMessage.HSPLoadMessagesCB()
		{
			int objNum;
			public void onMessagesLoad(List<HSPMessage> messageList, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				if(messageList != null)
				{
					resultValue += addIntValue(messageList.size());
					for(HSPMessage message : messageList)
					{
						objNum = getObjectNum();
						objectMap.put(objNum, message);
						resultValue += addIntValue(objNum);
					}
				}
				else
				{
					resultValue += addIntValue(0);
				}
				
				// The result gets an id even on failure, so Unity can always inspect it.
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_loadMessagesFromMessageNo_onMessagesLoad : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_loadMessagesFromMessageNo_onMessagesLoad", resultValue);
			}
		});
	}
	
	public static void	hsp_message_queryNewMessageCount (final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewMessageCount");
		
		HSPMessage.queryNewMessageCount(new HSPMessage.HSPQueryNewMessageCountCB()
		{
			int objNum;
			
			// Payload is handlerNum, the count, then the result id.
			public void onNewMessageCountReceive(int newMessageCount, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				resultValue += addIntValue(newMessageCount);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewMessageCount_onNewMessageCountReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_queryNewMessageCount_onNewMessageCountReceive", resultValue);
			}
		});
	}

	public static void	hsp_message_queryNewNoticeCount (final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewNoticeCount");
		
		HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB()
		{
			int objNum;
			
			public void onNewNoticeCountReceive(int newNoticeCount, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				resultValue += addIntValue(newNoticeCount);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewNoticeCount_onNewNoticeCountReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_queryNewNoticeCount_onNewNoticeCountReceive", resultValue);
			}
		});
	}

	/**
	 * handlerNum travels back unchanged so Unity can match this reply to its request.
	 */
	public static void	hsp_message_sendPacket (long toMemberNo , int packetID , byte[] data , final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPacket");
		
		HSPMessage.sendPacket(toMemberNo, packetID, data, new HSPMessage.HSPSendPacketCB()
		{
			int objNum;
			
			public void onPacketSend(HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPacket_onPacketSend : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_sendPacket_onPacketSend", resultValue);
			}
		});
	}

	public static void	hsp_message_sendPushNotification (long toMemberNo , String message , String[] arrayKey,  String[] arrayValue, final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPushNotification");
		
		// arrayKey and arrayValue are parallel arrays. arrayValue must be at least as long as
		// arrayKey or the loop throws. A repeated key keeps its last value.
		Map<String,String> extraData = new HashMap<String, String>();
		for(int i=0;i< arrayKey.length; i++)
		{
			extraData.put(arrayKey[i], arrayValue[i]);
		}
		
		HSPMessage.sendPushNotification(toMemberNo, message, extraData, new HSPMessage.HSPSendPushNotificationCB()
		{
			int objNum;
			
			public void onPushNotificationSend(HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPushNotification_onPushNotificationSend : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_sendPushNotification_onPushNotificationSend", resultValue);
			}
		});
	}
	
	public static void	hsp_message_sendTextMessage (long toMemberNo , String content , final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendTextMessage");
		
		HSPMessage.sendTextMessage(toMemberNo, content, new HSPMessage.HSPSendTextMessageCB()
		{
			int objNum;
			
			// Payload is handlerNum, the sent message's id, then the result id. Each object takes
			// its own id, in that order.
			public void onMessageSend(HSPMessage sentMessage, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, sentMessage);
				
				resultValue += addIntValue(objNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_sendTextMessage_onMessageSend : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_sendTextMessage_onMessageSend", resultValue);
			}
		});
	}
	
	/**
	 * Unlike the other senders, this one completes synchronously. The Unity callback is sent
	 * before this method returns, on the calling thread.
	 */
	public static void	hsp_message_setPushNotification (boolean enabled,final int  handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_setPushNotification");
		
		boolean isSuccess = HSPMessage.setPushNotification(enabled);
		
		String resultValue = "";
		resultValue += addIntValue(handlerNum);
		
		// A false return from setPushNotification is turned into an error result with code 61441
		// so that Unity receives an HSPResult in both cases.
		HSPResult result = isSuccess ? HSPResult.getSuccessResult("MASHUP") : HSPResult.getResult("MASHUP", 61441);
		
		int objNum;
		
		objNum = getObjectNum();
		objectMap.put(objNum, result);
		
		resultValue += addIntValue(objNum);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_message_setPushNotification_onPushNotificationSet : " + resultValue);
		UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_setPushNotification_onPushNotificationSet", resultValue);
	}
	/**
	 * Returns null, not "", for an unknown id.
	 */
	public static String	hsp_message_toString (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_toString");
	
		String result = null;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).toString();
		}
		
		return result;
	}


}
