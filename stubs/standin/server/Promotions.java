package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPromotionInfo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPromotionInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.response.Promotion;

import org.json.simple.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cross promotion server: the promotions of each game and, per device, how far
 * each went. A game's promotion of another game shows until it is started on the device (from its
 * page, /cgp/page); once the promoted game checks on that device, the promoted game owes its
 * install reward and the promoting game its reward, each until the game completes it
 * (cgp/complete). Choices reported from the pages and the games' custom data are kept.
 */
public class Promotions {

	/** Result of a start or report for a promotion that does not exist (or is not of that game). */
	public static final int NO_PROMOTION = 2;
	/** Result of a start of a promotion started on the device before. */
	public static final int STARTED_BEFORE = 1;

	private static final class Entry {
		final int id, gameNo, targetGameNo, shape, rewardValue, installRewardValue;
		final String rewardCode, installRewardCode, bubbleText;

		Entry(int id, int gameNo, int targetGameNo, int shape, String rewardCode, int rewardValue,
				String installRewardCode, int installRewardValue, String bubbleText) {
			this.id = id;
			this.gameNo = gameNo;
			this.targetGameNo = targetGameNo;
			this.shape = shape;
			this.rewardCode = rewardCode;
			this.rewardValue = rewardValue;
			this.installRewardCode = installRewardCode;
			this.installRewardValue = installRewardValue;
			this.bubbleText = bubbleText;
		}
	}

	private final StandInServer mServer;
	private final AtomicInteger mNextId = new AtomicInteger(1);
	private final Map<Integer, Entry> mPromotions = new ConcurrentSkipListMap<Integer, Entry>();
	/** "deviceId/promotionId/step": STARTED, PLAYED (the promoted game checked), REWARDED, INSTALL_REWARDED. */
	private final Set<String> mSteps = ConcurrentHashMap.newKeySet();
	private final Map<String, String> mCustomData = new ConcurrentHashMap<String, String>();
	/** The choices reported from promotion pages, oldest first. */
	public final List<ReqReportPromotionScalableBI> reports = new CopyOnWriteArrayList<ReqReportPromotionScalableBI>();

	Promotions(StandInServer server) {
		mServer = server;
		server.mashup.route(ReqGetPromotionInfo.nMsgID, ReqGetPromotionInfo::new, this::check);
		server.mashup.route(ReqPromotionStart2.nMsgID, ReqPromotionStart2::new, this::start);
		server.mashup.route(ReqReportPromotionScalableBI.nMsgID, ReqReportPromotionScalableBI::new, this::report);
		server.http("/cgp/page", this::page);
		server.game("cgp/complete", this::complete);
		server.game("cgp/customData", (member, body) -> {
			mCustomData.put(body.get("gameNo") + "/" + body.get("userNo"), (String) body.get("customData"));
			return new JSONObject();
		});
	}

	/**
	 * Adds a promotion of gameNo for targetGameNo, shown in shape (0 normal, 1 ending, 2 free
	 * charge); returns its id.
	 */
	public int add(int gameNo, int targetGameNo, int shape, String rewardCode, int rewardValue,
			String installRewardCode, int installRewardValue, String bubbleText) {
		int id = mNextId.getAndIncrement();
		mPromotions.put(id, new Entry(id, gameNo, targetGameNo, shape, rewardCode, rewardValue, installRewardCode,
				installRewardValue, bubbleText));
		return id;
	}

	/** The custom data a game sent for its user, or null. */
	public String customData(int gameNo, long userNo) {
		return mCustomData.get(gameNo + "/" + userNo);
	}

	private boolean has(String deviceId, Entry p, String step) {
		return mSteps.contains(deviceId + "/" + p.id + "/" + step);
	}

	private boolean mark(String deviceId, Entry p, String step) {
		return mSteps.add(deviceId + "/" + p.id + "/" + step);
	}

	private AnsGetPromotionInfo check(ReqGetPromotionInfo req) {
		AnsGetPromotionInfo ans = new AnsGetPromotionInfo();
		Accounts.Member member = mServer.accounts.byTicket(req.header.ticket);
		if (member == null || member.memberNo != req.memberNo)
			return Mashup.status(ans, Accounts.INVALID_TOKEN);
		for (Entry p : mPromotions.values()) {
			if (p.targetGameNo == req.gameNo && has(req.deviceId, p, "STARTED")) {
				mark(req.deviceId, p, "PLAYED");
				if (!ans.rewardCheckByInstall && !has(req.deviceId, p, "INSTALL_REWARDED")) {
					ans.rewardCheckByInstall = true;
					fill(ans.rewardInfoByInstall, p, p.installRewardCode, p.installRewardValue, req);
				}
			}
		}
		for (Entry p : mPromotions.values()) {
			if (p.gameNo != req.gameNo)
				continue;
			if (!has(req.deviceId, p, "STARTED") && !ans.promoCheck) {
				ans.promoCheck = true;
				ans.eventType = p.shape;
				fill(ans.promoInfo, p, p.rewardCode, p.rewardValue, req);
			} else if (has(req.deviceId, p, "PLAYED") && !has(req.deviceId, p, "REWARDED") && !ans.rewardCheck) {
				ans.rewardCheck = true;
				fill(ans.rewardInfo, p, p.rewardCode, p.rewardValue, req);
			}
		}
		return Mashup.ok(ans);
	}

	private void fill(Promotion info, Entry p, String rewardCode, int rewardValue, ReqGetPromotionInfo req) {
		String base = mServer.getBaseUrl() + "cgp/";
		info.promotionId = p.id;
		info.typeCode = p.shape;
		info.rewardCode = rewardCode;
		info.rewardValue = rewardValue;
		info.eventUrl = base + "page?promotionId=" + p.id + "&memberNo=" + req.memberNo + "&deviceId="
				+ URLEncoder.encode(req.deviceId, StandardCharsets.UTF_8);
		info.buttonUrl = base + "image/button_" + p.id + ".png";
		info.bubbleText = p.bubbleText;
		info.promotionBannerLandUrl = base + "image/land_" + p.id + ".png";
		info.promotionBannerPortUrl = base + "image/port_" + p.id + ".png";
	}

	/** The event page: the bubble text and a link that starts the promotion for the promoted game. */
	private StandInServer.Reply page(StandInServer.Request r) {
		Entry p = mPromotions.get(Integer.parseInt(r.param("promotionId")));
		if (p == null)
			return StandInServer.Reply.text(404, "no promotion " + r.param("promotionId"));
		String link = "hspcgp://start?memberNo=" + r.param("memberNo") + "&gameNo=" + p.targetGameNo
				+ "&promotionId=" + p.id + "&optionType=install&alreadyInstalled="
				+ (has(r.param("deviceId"), p, "PLAYED") ? "Y" : "N");
		String html = "<html><body><p>" + p.bubbleText + "</p><a href=\"" + link + "\">Install</a></body></html>";
		return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private AnsPromotionStart2 start(ReqPromotionStart2 req) {
		AnsPromotionStart2 ans = new AnsPromotionStart2();
		if (mServer.accounts.byTicket(req.header.ticket) == null)
			return Mashup.status(ans, Accounts.INVALID_TOKEN);
		Entry p = mPromotions.get(req.promotionId);
		if (p == null || p.targetGameNo != req.gameNo)
			ans.result = NO_PROMOTION;
		else if (!mark(req.deviceId, p, "STARTED"))
			ans.result = STARTED_BEFORE;
		return Mashup.ok(ans);
	}

	private AnsReportPromotionScalableBI report(ReqReportPromotionScalableBI req) {
		AnsReportPromotionScalableBI ans = new AnsReportPromotionScalableBI();
		if (mServer.accounts.byTicket(req.header.ticket) == null)
			return Mashup.status(ans, Accounts.INVALID_TOKEN);
		Entry p = mPromotions.get(req.promotionId);
		if (p == null || p.gameNo != req.gameNo)
			ans.result = NO_PROMOTION;
		else
			reports.add(req);
		return Mashup.ok(ans);
	}

	/**
	 * The game gave a reward (promotionType 1: for a game it promoted, 2: for its install through a
	 * promotion); "completed" says whether that reward was owed.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject complete(Accounts.Member member, JSONObject body) {
		Entry p = mPromotions.get(((Number) body.get("promotionId")).intValue());
		String deviceId = (String) body.get("deviceId");
		int gameNo = ((Number) body.get("gameNo")).intValue();
		boolean install = ((Number) body.get("promotionType")).intValue() == 2;
		boolean owed = p != null && has(deviceId, p, "PLAYED") && (install ? p.targetGameNo : p.gameNo) == gameNo;
		JSONObject answer = new JSONObject();
		answer.put("completed", owed && mark(deviceId, p, install ? "INSTALL_REWARDED" : "REWARDED"));
		return answer;
	}
}
