package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Stand-in for the game's coin wallet server (it cannot be had): each member's four balance buckets
 * and the histories of charges and uses, in memory. A charge is a store purchase: it credits
 * chrg4Amount coins to bucket 4 only when the store has the market transaction paid. The store here
 * is a stand-in that answers unpaid; only a test may put a paying one in its place. A use spends sku
 * coins, from bucket 1 to 4, and is refused past the balance. Histories list newest first, filtered
 * by the query's fields that are set, one page at a time.
 */
public class Coins {

	/** Status of a charge whose purchase the store has not seen paid. */
	public static final int NOT_PAID = 2101;
	/** Status of a use that costs more coins than the balance. */
	public static final int NOT_ENOUGH_COINS = 2102;

	/** The store that a charge's purchase was made in. */
	public interface Store {
		boolean paid(String marketProductId, String payloadTransactionId);
	}

	/** The store's answer: unpaid. */
	public volatile Store store = (marketProductId, payloadTransactionId) -> false;

	private static class Wallet {
		final long[] balance = new long[4];
		final List<JSONObject> charges = new ArrayList<JSONObject>();
		final List<JSONObject> uses = new ArrayList<JSONObject>();
	}

	private final Map<Long, Wallet> mWallets = new ConcurrentHashMap<Long, Wallet>();
	private final AtomicLong mNextPaySeq = new AtomicLong(1);

	Coins(StandInServer server) {
		server.game("coin/balance", (member, body) -> balances(wallet(member), new JSONObject()));
		server.game("coin/charge", this::charge);
		server.game("coin/use", this::use);
		server.game("coin/chargeHistory", (member, body) -> page(wallet(member).charges, body));
		server.game("coin/useHistory", (member, body) -> page(wallet(member).uses, body));
	}

	private Wallet wallet(Accounts.Member member) {
		return mWallets.computeIfAbsent(member.memberNo, no -> new Wallet());
	}

	@SuppressWarnings("unchecked")
	private static JSONObject balances(Wallet wallet, JSONObject into) {
		long total = 0;
		for (int i = 0; i < 4; i++) {
			into.put("chrg" + (i + 1) + "Bal", wallet.balance[i]);
			total += wallet.balance[i];
		}
		into.put("totalBal", total);
		into.put("coinBal", total);
		return into;
	}

	@SuppressWarnings("unchecked")
	private static JSONObject refuse(Wallet wallet, int status, String message) {
		JSONObject answer = balances(wallet, new JSONObject());
		answer.put("status", status);
		answer.put("message", message);
		answer.put("rtnCd", String.valueOf(status));
		return answer;
	}

	/** The row of a charge or a use; its receipt is the same fields. */
	@SuppressWarnings("unchecked")
	private JSONObject row(Wallet wallet, JSONObject body, String trType, long[] moved, long payAmt) {
		JSONObject row = new JSONObject();
		String paySeq = String.valueOf(mNextPaySeq.getAndIncrement());
		for (int i = 0; i < 4; i++)
			row.put("chrg" + (i + 1) + "Amt", moved[i]);
		balances(wallet, row);
		row.put("paySeq", paySeq);
		row.put("rtnPaySeq", paySeq);
		row.put("rtnCd", "0");
		row.put("payDttm", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
		row.put("trType", trType);
		row.put("cancelFg", "N");
		row.put("payAmt", payAmt);
		row.put("mgrId", body.get("userId"));
		row.put("cpId", String.valueOf(body.get("gameNo")));
		row.put("itemId", body.get("productId"));
		row.put("reqDocno", body.get("appTransactionId"));
		return row;
	}

	@SuppressWarnings("unchecked")
	private synchronized JSONObject charge(Accounts.Member member, JSONObject body) {
		Wallet wallet = wallet(member);
		String marketProductId = (String) body.get("marketProductId");
		String transactionId = (String) body.get("payloadTransactionId");
		if (!store.paid(marketProductId, transactionId))
			return refuse(wallet, NOT_PAID, "no paid purchase " + transactionId + " of " + marketProductId);
		long amount = ((Number) body.get("chrg4Amount")).longValue();
		wallet.balance[3] += amount;
		JSONObject row = row(wallet, body, "CHARGE", new long[] { 0, 0, 0, amount }, amount);
		row.put("title", body.get("productName"));
		row.put("chargeItemId", marketProductId);
		row.put("authNo", transactionId);
		row.put("authDate", row.get("payDttm"));
		row.put("memo", body.get("payloadProduct"));
		row.put("reserved", body.get("reserved"));
		wallet.charges.add(0, row);
		return new JSONObject(row);
	}

	@SuppressWarnings("unchecked")
	private synchronized JSONObject use(Accounts.Member member, JSONObject body) {
		Wallet wallet = wallet(member);
		long cost = ((Number) body.get("sku")).longValue();
		long total = (Long) balances(wallet, new JSONObject()).get("totalBal");
		if (cost > total)
			return refuse(wallet, NOT_ENOUGH_COINS, cost + " coins asked, " + total + " held");
		long[] taken = new long[4];
		long left = cost;
		for (int i = 0; i < 4; i++) {
			taken[i] = Math.min(left, wallet.balance[i]);
			wallet.balance[i] -= taken[i];
			left -= taken[i];
		}
		JSONObject row = row(wallet, body, "USE", taken, cost);
		row.put("minusAmt", cost);
		row.put("minusBal", row.get("totalBal"));
		row.put("title", body.get("content"));
		row.put("memo", body.get("contentUrl"));
		wallet.uses.add(0, row);
		return new JSONObject(row);
	}

	/**
	 * The rows that match the query's set fields (mgrId, pgId, reqDocno, payAmt, payDate as the
	 * start of payDttm, and currentYearIncluded false leaving this year out), page pageNo (from 1)
	 * of pageSize rows (all when 0), each with its place (rowCnt) and the number matched (totalCnt).
	 */
	@SuppressWarnings("unchecked")
	private synchronized JSONObject page(List<JSONObject> rows, JSONObject query) {
		String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
		List<JSONObject> matched = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			boolean match = Boolean.FALSE.equals(query.get("currentYearIncluded"))
					? !((String) row.get("payDttm")).startsWith(year) : true;
			for (String key : new String[] { "mgrId", "pgId", "reqDocno" }) {
				String value = (String) query.get(key);
				match &= value == null || value.isEmpty() || value.equals(row.get(key));
			}
			long payAmt = ((Number) query.get("payAmt")).longValue();
			match &= payAmt == 0 || payAmt == (Long) row.get("payAmt");
			String payDate = (String) query.get("payDate");
			match &= payDate == null || ((String) row.get("payDttm")).startsWith(payDate);
			if (match)
				matched.add(row);
		}
		int size = ((Number) query.get("pageSize")).intValue();
		int from = size > 0 ? (Math.max(((Number) query.get("pageNo")).intValue(), 1) - 1) * size : 0;
		JSONArray page = new JSONArray();
		for (int i = from; i < matched.size() && (size <= 0 || i < from + size); i++) {
			JSONObject row = new JSONObject(matched.get(i));
			row.put("rowCnt", i + 1);
			row.put("totalCnt", matched.size());
			page.add(row);
		}
		JSONObject answer = new JSONObject();
		answer.put("rows", page);
		return answer;
	}
}
