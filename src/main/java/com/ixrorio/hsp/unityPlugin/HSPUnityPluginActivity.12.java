package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPGameLog;
import com.ixrorio.hsp.HSPGameMail;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bridge between Unity scripts and the HSP SDK. Unity calls these static methods with integer
 * handles, and asynchronous results come back through UnitySendMessage as a string payload.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity
{
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage callback. Callbacks only
	 * reach Unity once this is set to an existing object.
	 */
	static String _cbGameObject = "";
	
	/**
	 * Handle table mapping the integers passed to Unity onto SDK objects (games, mails, logs,
	 * results). Callbacks add an entry for each object they hand out, and the getters below look
	 * objects up by that number.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	/*
	 * HSPGame
	 */
	public static String hsp_game_getGameID(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameID");	
		// A missing handle, or one that holds another type, makes each getter return its type's
		// default (null, 0 or false) instead of throwing. Unity cannot tell that from a real empty
		// value.
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getGameID();
	}
	
	public static String hsp_game_getBundleID(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getBundleID");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getBundleID();
	}
	
	public static String hsp_game_getGameName(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameName");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getGameName();
	}
	
	public static int hsp_game_getGameNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return 0;
		}
		
		return ((HSPGame)ret).getGameNo();
	}
	
	public static String hsp_game_getGameIconURL(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameIconURL");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getGameIconURL();
	}
	
	public static long hsp_game_getAdminMemberNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getAdminMemberNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return 0;
		}
		
		return ((HSPGame)ret).getAdminMemberNo();
	}
	
	public static String hsp_game_getCustomURL(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getCustomURL");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getCustomURL();
	}
	
	public static String hsp_game_getRedirectionURL(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getRedirectionURL");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getRedirectionURL();
	}
	
	public static String hsp_game_getStatusCode(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getStatusCode");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getStatusCode();
	}
	
	public static boolean hsp_game_isInstalled(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_isInstalled");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).isInstalled();
	}
	
	public static boolean hsp_game_isSupported(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_isSupported");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).isSupported();
	}
	
	public static boolean hsp_game_launchApp(int objNo, String stringVal) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchApp");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).launchApp(stringVal);
	}
	
	public static boolean hsp_game_launchAppOrStore(int objNo, String stringVal) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchAppOrStore");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		// Unlike launchApp and launchStore, this call also needs the current Unity activity as its
		// context.
		return ((HSPGame)ret).launchAppOrStore(UnityPlayer.currentActivity, stringVal);
	}
	
	public static boolean hsp_game_launchStore(int objNo, String stringVal) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchStore");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).launchStore(stringVal);
	}
	
	/*
	 * hsp_game_loadGames
	 */
	public static void hsp_game_loadGames(int offset, int limit, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");	
		
		// The Unity side must read the payload in this order: handler number, game count, one
		// handle per game, then the handle of the HSPResult.
		HSPGame.loadGames(offset, limit, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				String ret = "";
				
				ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
				
				// A null list is reported as a count of 0 with no game handles, so the result
				// handle still comes last.
				if(games != null) {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(games.size())).toString();
					for (HSPGame elm : games) {	
						int objNum = getObjectNum();
		     			objectMap.put(objNum, elm);
		     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
					}
				} else {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
				}
				
				// The result gets its own handle so Unity can inspect success or failure through
				// other calls.
				int objNum = getObjectNum();
     			objectMap.put(objNum, result);
     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
     			
     			unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + ret);	
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", ret);
			}
		});
	}
	

	/**
	 * Overload that takes game numbers. It sends the same Unity message name as the paged version,
	 * so only fHandlerNum tells the two replies apart.
	 */
	public static void hsp_game_loadGames(int[] gameNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");	
		
		ArrayList<Integer> gameList = new ArrayList<Integer>();
		// A null array throws here, before any request is made.
		for(int gameNo : gameNos) {
			gameList.add(gameNo);
		}
		
		HSPGame.loadGames(gameList, 
				new HSPGame.HSPLoadGamesCB() {
					public void onGamesLoad(List<HSPGame> games, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						if(games != null) {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(games.size())).toString();
							for (HSPGame elm : games) {	
								int objNum = getObjectNum();
				     			objectMap.put(objNum, elm);
				     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
							}
						} else {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
						}
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
			     		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", ret);
					}
				});
	}
	
	/*
	 * HSPGameMail
	 */
	public static int hsp_gameMail_getContentType(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContentType");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getContentType();
	}
	
	public static String hsp_gameMail_getContent(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContent");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return null;
		}
		
		return ((HSPGameMail)ret).getContent();
	}
	
	public static long hsp_gameMail_getMailNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getMailNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getMailNo();
	}
	
	public static long hsp_gameMail_getSenderMemberNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSenderMemberNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getSenderMemberNo();
	}
	
	public static long hsp_gameMail_getReceiverMemberNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceiverMemberNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getReceiverMemberNo();
	}
	
	/**
	 * Returns "" rather than null for a missing handle or a null date. A present date is formatted
	 * as 14 digits, yyyyMMddHHmmss, in the device's default time zone.
	 */
	public static String hsp_gameMail_getSentDate(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSentDate");	
		Object mailObj = objectMap.get(objNo);
		String ret = "";
		
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return ret;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		Date sentD = elm.getSentDate();
		if(sentD != null) {
			// A new SimpleDateFormat is made per call because that class is not thread-safe and
			// must not be shared.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			ret = sdf.format(sentD);
		}

		return ret;
	}
	
	public static String hsp_gameMail_getReceivedDate(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceivedDate");	
		Object mailObj = objectMap.get(objNo);
		String ret = "";
		
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return ret;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		Date receiveD = elm.getReceivedDate();
		if(receiveD != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			ret = sdf.format(receiveD);
		}

		return ret;
	}
	
	public static boolean hsp_gameMail_isSenderAdmin(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isSenderAdmin");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return false;
		}
		
		return ((HSPGameMail)ret).isSenderAdmin();
	}
	
	public static boolean hsp_gameMail_isReceiverAdmin(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isReceiverAdmin");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return false;
		}
		
		return ((HSPGameMail)ret).isReceiverAdmin();
	}
	
	public static String hsp_gameMail_getReserved(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReserved");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return null;
		}
		
		return ((HSPGameMail)ret).getReserved();
	}
	
	/*
	 * hsp_gameMail_toString
	 */
	public static String hsp_gameMail_toString(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_toString");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return null;
		}
		
		return ((HSPGameMail)ret).toString();
	}
	
	/*
	 * hsp_gameMail_loadGameMails
	 */
	public static void hsp_gameMail_loadGameMails(int contentType, int mailBoxType, String fromDateStr, int fromMailNo, int limit, boolean includeContent, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails");	
		
		HSPGameMail.HSPGameMailBoxType fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		if(mailBoxType == 0) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		} else if(mailBoxType == 1) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
		}
		
		Date fFromDate = null;
		// If fromDateStr cannot be parsed, the exception is only printed and the request still
		// goes out with a null from-date.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			fFromDate = sdf.parse(fromDateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Payload order is handler number, mail count, one handle per mail, maxResultNum, then the
		// result handle. maxResultNum sits between the mails and the result, unlike the game and
		// log loads.
		HSPGameMail.loadGameMails(contentType, fMailBoxType, fFromDate, fromMailNo, limit, includeContent, new HSPGameMail.HSPLoadGameMailsForPageCB() {
			public void onGameMailsLoad(List<HSPGameMail> gameMailList, int maxResultNum, HSPResult result) {
				String ret = "";
				
				ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
				
				if(gameMailList != null) {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(gameMailList.size())).toString();
					for (HSPGameMail elm : gameMailList) {	
						int objNum = getObjectNum();
		     			objectMap.put(objNum, elm);
		     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
					}
				} else {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
				}
				
				ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(maxResultNum)).toString();
				
				int objNum = getObjectNum();
     			objectMap.put(objNum, result);
     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
     			
     			unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails_onGameMailsLoad : " + ret);	
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_loadGameMails_onGameMailsLoad", ret);
			}
		});
	}
	
	/*
	 * hsp_gameLog_loadGameLogs
	 */

	public static void hsp_gameLog_loadGameLogs(int[] gameNos, long logNoFrom, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs");	
		
		ArrayList<Integer> gameList = new ArrayList<Integer>();
		// A null gameNos array throws before the request is sent.
		for(int gameNo : gameNos) {
			gameList.add(gameNo);
		}
		
		HSPGameLog.loadGameLogs(gameList, logNoFrom, 
				new HSPGameLog.HSPLoadGameLogsCB() {
					public void onGameLogsLoad(List<HSPGameLog> gameLogList, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						if(gameLogList != null) {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(gameLogList.size())).toString();
							for (HSPGameLog elm : gameLogList) {	
								int objNum = getObjectNum();
				     			objectMap.put(objNum, elm);
				     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
							}
						} else {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
						}
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
			     		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs_onGameLogsLoad : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameLog_loadGameLogs_onGameLogsLoad", ret);
					}
				});
	}
	
	/*
	 * hsp_gameLog_toString
	 */
	public static String hsp_gameLog_toString(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_toString");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameLog)) {
			return null;
		}
		
		return ((HSPGameLog)ret).toString();
	}
	
	/*
	 * hsp_gameMail_sendGameMail
	 */
	
	public static void hsp_gameMail_sendGameMail(long rcvMemNo, int contentType, String content, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");	
				
		HSPGameMail.sendGameMail(rcvMemNo, contentType, content,
				new HSPGameMail.HSPSendGameMailCB() {
					public void onGameMailSend(HSPGameMail gameMail, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, gameMail);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
			     		objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_sendGameMail_onGameMailSend : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_sendGameMail_onGameMailSend", ret);
					}
				});
	}

	/*
	 * hsp_gameMail_queryNewGameMailCount
	 */
	
	public static void hsp_gameMail_queryNewGameMailCount(int localMailNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");	
				
		HSPGameMail.queryNewGameMailCount(localMailNo, 
				new HSPGameMail.HSPQueryNewGameMailCountCB() {
					public void onGameMailCountReceive(int newGameMailCount, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(newGameMailCount)).toString();
			     		
			     		int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive", ret);
					}
				});
	}
	
	
	/*
	 * hsp_gameMail_modifyGameMail
	 */
	
	public static void hsp_gameMail_modifyGameMail(int objNo, int modifyType, String reservedVel, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail");	
		
		Object mailObj = objectMap.get(objNo);
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		
		// The operation runs on the stored mail object itself, so every handle pointing at it sees
		// any change the SDK makes to it.
		elm.modifyGameMail(modifyType, reservedVel, 
				new HSPGameMail.HSPModifyGameMailCB() {
					// Only the handler number and the result handle are sent, because the modified
					// mail stays reachable through its original handle.
					public void onGameMailModify(HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail_onGameMailModify : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_modifyGameMail_onGameMailModify", ret);
					}
				});
	}


	/*
	 * hsp_gameMail_removeGameMail
	 */
	
	public static void hsp_gameMail_removeGameMail(int objNo, int mailBoxType, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail");	
		
		Object mailObj = objectMap.get(objNo);
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		
		// Same mapping as loadGameMails: 0 is outgoing, 1 is incoming, and anything else falls
		// back to outgoing.
		HSPGameMail.HSPGameMailBoxType fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		if(mailBoxType == 0) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		} else if(mailBoxType == 1) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
		}
		
		elm.removeGameMail(fMailBoxType, 
				new HSPGameMail.HSPRemoveGameMailCB() {
					// Payload is the handler number followed by the result handle. The removed
					// mail's handle is left in the table.
					public void onGameMailRemove(HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail_onGameMailRemove : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_removeGameMail_onGameMailRemove", ret);
					}
				});
	}
}
