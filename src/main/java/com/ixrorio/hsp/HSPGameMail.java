package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;

import static com.ixrorio.hsp.server.HSPGameServerService.params;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A mail between two members of the game, kept by the game server in the sender's outgoing box and
 * the receiver's incoming box. Mail numbers grow with each mail sent; the received date is when the
 * receiver first loaded it.
 */
public class HSPGameMail {

	public interface HSPLoadGameMailsForPageCB {
		void onGameMailsLoad(List<HSPGameMail> gameMails, int maxResultNum, HSPResult result);
	}

	public interface HSPModifyGameMailCB {
		void onGameMailModify(HSPResult result);
	}

	public interface HSPQueryNewGameMailCountCB {
		void onGameMailCountReceive(int newGameMailCount, HSPResult result);
	}

	public interface HSPRemoveGameMailCB {
		void onGameMailRemove(HSPResult result);
	}

	public interface HSPSendGameMailCB {
		void onGameMailSend(HSPGameMail gameMail, HSPResult result);
	}

	/** The box, sent as its ordinal: 0 outgoing, 1 incoming. */
	public enum HSPGameMailBoxType {
		HSP_GAMEMAIL_BOX_OUTGOING, HSP_GAMEMAIL_BOX_INCOMING
	}

	private final long mMailNo;
	private final long mSenderMemberNo;
	private final long mReceiverMemberNo;
	private final boolean mSenderAdmin;
	private final boolean mReceiverAdmin;
	private final int mContentType;
	private final String mContent;
	private final Date mSentDate;
	private final Date mReceivedDate;
	private volatile String mReserved;

	private HSPGameMail(JSONObject json) {
		mMailNo = json.optLong("mailNo");
		mSenderMemberNo = json.optLong("senderMemberNo");
		mReceiverMemberNo = json.optLong("receiverMemberNo");
		mSenderAdmin = json.optBoolean("senderAdmin");
		mReceiverAdmin = json.optBoolean("receiverAdmin");
		mContentType = json.optInt("contentType");
		mContent = json.optString("content", null);
		mSentDate = date(json, "sentDate");
		mReceivedDate = date(json, "receivedDate");
		mReserved = json.optString("reserved", null);
	}

	private static Date date(JSONObject json, String name) {
		return json.has(name) ? new Date(json.optLong(name)) : null;
	}

	/**
	 * A page of the member's box: mails of the content type numbered above fromMailNo and sent at
	 * fromDate or later (any date when null), oldest first, at most limit; maxResultNum counts all
	 * that match. Without includeContent the mails come without their content.
	 */
	public static void loadGameMails(int contentType, HSPGameMailBoxType boxType, Date fromDate, int fromMailNo,
			int limit, boolean includeContent, final HSPLoadGameMailsForPageCB callback) {
		JSONObject params = params("contentType", contentType, "box", boxType.ordinal(), "fromMailNo", fromMailNo,
				"limit", limit, "includeContent", includeContent, "fromDate",
				fromDate == null ? null : fromDate.getTime());
		HSPGameServerService.request("gameMail/loadGameMails", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (!result.isSuccess()) {
					callback.onGameMailsLoad(null, 0, result);
					return;
				}
				JSONObject answer = (JSONObject) content;
				List<HSPGameMail> mails = new ArrayList<HSPGameMail>();
				JSONArray list = answer.optJSONArray("gameMails");
				for (int i = 0; list != null && i < list.length(); i++) {
					mails.add(new HSPGameMail(list.optJSONObject(i)));
				}
				callback.onGameMailsLoad(mails, answer.optInt("maxResultNum"), result);
			}
		});
	}

	/** Counts the incoming mails numbered above localMailNo, the newest one the game has. */
	public static void queryNewGameMailCount(int localMailNo, final HSPQueryNewGameMailCountCB callback) {
		HSPGameServerService.request("gameMail/queryNewGameMailCount", params("localMailNo", localMailNo), null,
				new HSPUiHttpResHandler() {
					public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
						callback.onGameMailCountReceive(result.isSuccess() ? ((JSONObject) content).optInt("count") : 0,
								result);
					}
				});
	}

	/** Sends a mail to the member; the callback gets the mail as the server stored it. */
	public static void sendGameMail(long receiverMemberNo, int contentType, String content,
			final HSPSendGameMailCB callback) {
		HSPGameServerService.request("gameMail/sendGameMail", params("receiverMemberNo", receiverMemberNo,
				"contentType", contentType, "content", content), null, new HSPUiHttpResHandler() {
					public void onReceive(Object tag, HSPResult result, int statusCode, Object answer) {
						callback.onGameMailSend(result.isSuccess()
								? new HSPGameMail(((JSONObject) answer).optJSONObject("gameMail")) : null, result);
					}
				});
	}

	/** Sets the mail's reserved value (for the sender or the receiver), here and on the server. */
	public void modifyGameMail(int modifyType, final String reserved, final HSPModifyGameMailCB callback) {
		HSPGameServerService.request("gameMail/modifyGameMail", params("mailNo", mMailNo, "modifyType", modifyType,
				"reserved", reserved), null, new HSPUiHttpResHandler() {
					public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
						if (result.isSuccess())
							mReserved = reserved;
						callback.onGameMailModify(result);
					}
				});
	}

	/** Removes the mail from the member's box of this type; the other member's box keeps it. */
	public void removeGameMail(HSPGameMailBoxType boxType, final HSPRemoveGameMailCB callback) {
		HSPGameServerService.request("gameMail/removeGameMail", params("mailNo", mMailNo, "box", boxType.ordinal()),
				null, new HSPUiHttpResHandler() {
					public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
						callback.onGameMailRemove(result);
					}
				});
	}

	public long getMailNo() {
		return mMailNo;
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

	public int getContentType() {
		return mContentType;
	}

	public String getContent() {
		return mContent;
	}

	public Date getSentDate() {
		return mSentDate;
	}

	public Date getReceivedDate() {
		return mReceivedDate;
	}

	public String getReserved() {
		return mReserved;
	}

	@Override
	public String toString() {
		return "HSPGameMail[mailNo=" + mMailNo + ", sender=" + mSenderMemberNo + ", receiver=" + mReceiverMemberNo
				+ ", contentType=" + mContentType + ", content=" + mContent + ", reserved=" + mReserved + "]";
	}
}
