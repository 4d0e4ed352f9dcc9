/*
 * Keeps products, orders and redemption codes in memory. prepare opens an order with a transaction
 * number counted up from 1001. addItem marks that order given at most once, and only after paid()
 * matches a Google Play receipt's purchase token, product and developer payload orderSeq to the
 * order, so an order from any other store is answered NOT_PAID. The product is then recorded for
 * the order's receiver. While setAvailable(false) holds, addItem throws instead of answering.
 */
package standin.server;

import com.android.vending.billing.StandInBillingService;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductByTierAmt;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductByTierAmt;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentProductInfo;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The payment server: the products of each game's store (ReqPaymentProductByTierAmt over the
 * mashup) and the orders (game server JSON: payment/prepare opens an order, payment/addItem gives
 * its items once the store's receipt proves it paid, once only; payment/log and payment/status keep
 * the client's reports; payment/redeem takes a redemption code once).
 */
public class Payments {
	/** Result codes: success, unknown product or order, order already given, receipt not proved. */
	public static final int OK = 0, UNKNOWN = 524290, ALREADY_GIVEN = 524294, NOT_PAID = 524295;

	public static final class Product {
		final int gameNo;
		final String storeId, productId, name, price, currency, description;
		final List<PaymentItemInfo> items = new CopyOnWriteArrayList<PaymentItemInfo>();

		Product(int gameNo, String storeId, String productId, String name, String price, String currency,
				String description) {
			this.gameNo = gameNo;
			this.storeId = storeId;
			this.productId = productId;
			this.name = name;
			this.price = price;
			this.currency = currency;
			this.description = description;
		}
	}

	private static final class Order {
		final long txId, memberNo, receiverMemberNo;
		final Product product;
		volatile boolean given;

		Order(long txId, long memberNo, long receiverMemberNo, Product product) {
			this.txId = txId;
			this.memberNo = memberNo;
			this.receiverMemberNo = receiverMemberNo;
			this.product = product;
		}
	}

	private final Map<String, Product> mProducts = new ConcurrentHashMap<String, Product>();
	private final Map<Long, Order> mOrders = new ConcurrentHashMap<Long, Order>();
	private final Map<Long, List<String>> mGiven = new ConcurrentHashMap<Long, List<String>>();
	private final Map<String, Boolean> mCodes = new ConcurrentHashMap<String, Boolean>();
	/** The status reports of the clients (payment/log and payment/status), oldest first. */
	public final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();
	private volatile boolean mAvailable = true;
	private long mNextTxId = 1000;

	Payments(StandInServer server) {
		server.mashup.route(ReqPaymentProductByTierAmt.nMsgID, ReqPaymentProductByTierAmt::new, req -> {
			AnsPaymentProductByTierAmt ans = new AnsPaymentProductByTierAmt();
			for (Product p : mProducts.values()) {
				if (p.gameNo == req.gameNo && p.storeId.equalsIgnoreCase(req.storeId) && p.currency.equals(req.crncy))
					ans.productInfoResult.products.add(info(p));
			}
			return Mashup.ok(ans);
		});
		server.game("payment/prepare", (member, body) -> prepare(member, header(body)));
		server.game("payment/addItem", (member, body) -> addItem(member, header(body), body));
		server.game("payment/log", (member, body) -> report(body));
		server.game("payment/status", (member, body) -> report(body));
		server.game("payment/redeem", (member, body) -> redeem((String) body.get("redemptionKey")));
	}

	/** Puts a product on sale in a game's store; a Google Play product is listed in Google Play too. */
	public void addProduct(int gameNo, String storeId, String productId, String name, String price, String currency,
			String description) {
		mProducts.put(productId, new Product(gameNo, storeId, productId, name, price, currency, description));
		if (storeId.equalsIgnoreCase("GG"))
			StandInBillingService.listProduct(productId, price + " " + currency, currency, name, description);
	}

	/** An item the product gives: provideType 0 coin, 1 item; useType 0 once, 1 forever. */
	public void addItem(String productId, String itemId, String itemName, int provideType, int useType, int quantity) {
		PaymentItemInfo item = new PaymentItemInfo();
		item.itemId = itemId;
		item.itemName = itemName;
		item.provideType = provideType;
		item.useType = useType;
		item.itemDescription = itemName + " x" + quantity;
		item.itemInformation = "";
		item.quantity = quantity;
		mProducts.get(productId).items.add(item);
	}

	/** A code that can be redeemed once. */
	public void addRedemptionCode(String code) {
		mCodes.put(code, false);
	}

	/** false: the payment server fails every addItem (as when it is down). */
	public void setAvailable(boolean available) {
		mAvailable = available;
	}

	/** The products given to the member, in order. */
	public List<String> given(long memberNo) {
		List<String> given = mGiven.get(memberNo);
		return given == null ? new ArrayList<String>() : given;
	}

	private static PaymentProductInfo info(Product p) {
		PaymentProductInfo info = new PaymentProductInfo();
		info.productId = p.productId;
		info.productName = p.name;
		info.price = p.price;
		info.currency = p.currency;
		info.productDescription = p.description;
		info.productInformation = p.storeId + " " + p.productId;
		info.validStartDate = "";
		info.validEndDate = "";
		info.items.addAll(p.items);
		return info;
	}

	private static JSONObject header(JSONObject body) {
		return (JSONObject) body.get("header");
	}

	@SuppressWarnings("unchecked")
	private static JSONObject answer(int code, String message) {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("message", message);
		return answer;
	}

	@SuppressWarnings("unchecked")
	private synchronized JSONObject prepare(Accounts.Member member, JSONObject header) {
		Product product = mProducts.get((String) header.get("productId"));
		if (product == null || product.gameNo != ((Number) header.get("gameNo")).intValue()
				|| !product.storeId.equalsIgnoreCase((String) header.get("storeId")))
			return answer(UNKNOWN, "no such product in the game's store");
		long receiver = ((Number) header.get("receiverMemberNo")).longValue();
		Order order = new Order(++mNextTxId, member.memberNo, receiver > 0 ? receiver : member.memberNo, product);
		mOrders.put(order.txId, order);
		JSONObject answer = answer(OK, "prepared");
		answer.put("txId", order.txId);
		answer.put("productId", product.productId);
		JSONObject infos = storeInfos(order);
		if (infos != null)
			answer.put("jsonInfos", infos.toJSONString());
		return answer;
	}

	/** What the store's library needs to take the payment of the order (strings), by store. */
	@SuppressWarnings("unchecked")
	private static JSONObject storeInfos(Order order) {
		Product p = order.product;
		String store = p.storeId.toUpperCase();
		JSONObject infos = new JSONObject();
		if (store.equals("TSTORE")) {
			infos.put("appid", String.format("OA%08d", p.gameNo));
			infos.put("productName", p.name);
		} else if (store.equals("OLLEH")) {
			infos.put("storeAppId", String.format("KT%08d", p.gameNo));
		} else if (store.equals("QIHOO") || store.equals("JIUHAO") || store.equals("GREE")) {
			infos.put("productName", p.name);
			infos.put("price", p.price);
			if (store.equals("JIUHAO"))
				infos.put("billingPaymentSequence", "B" + order.txId);
			if (store.equals("GREE")) {
				JSONObject prodInfo = new JSONObject();
				prodInfo.put("productDesc", p.description);
				prodInfo.put("itemThumbnails", "");
				infos.put("prodInfo", prodInfo.toJSONString());
			}
		} else if (store.equals("CHUKONG")) {
			JSONObject prodInfo = new JSONObject();
			prodInfo.put("productName", p.name);
			prodInfo.put("productPrice", p.price);
			prodInfo.put("productDesc", p.description);
			for (String key : new String[] { "CMGCSmskey", "TelecomSmsKey", "UnicomSmsKey", "productPBID" })
				prodInfo.put(key, p.productId);
			prodInfo.put("CMGCRepeated", "1");
			prodInfo.put("productPBCoin", p.price);
			infos.put("prodInfo", prodInfo);
		} else {
			return null;
		}
		return infos;
	}

	@SuppressWarnings("unchecked")
	private JSONObject addItem(Accounts.Member member, JSONObject header, JSONObject body) {
		if (!mAvailable)
			throw new IllegalStateException("the payment server is down");
		Order order = mOrders.get(((Number) header.get("txId")).longValue());
		if (order == null || order.memberNo != member.memberNo)
			return answer(UNKNOWN, "no such order of the member");
		if (!paid(order, (String) body.get("receipt")))
			return answer(NOT_PAID, "the receipt does not prove a payment of the order");
		synchronized (order) {
			if (order.given)
				return answer(ALREADY_GIVEN, "the order's items were given already");
			order.given = true;
		}
		mGiven.computeIfAbsent(order.receiverMemberNo, k -> new CopyOnWriteArrayList<String>()).add(order.product.productId);
		JSONObject infos = new JSONObject();
		infos.put("price", order.product.price);
		infos.put("currency", order.product.currency);
		JSONObject answer = answer(OK, "given");
		answer.put("paymentStatus", "GIVEN");
		answer.put("jsonInfos", infos.toJSONString());
		return answer;
	}

	/** Google Play: the store made the purchase of the receipt, for the order's product and transaction. */
	private static boolean paid(Order order, String receipt) {
		if (!order.product.storeId.equalsIgnoreCase("GG") || receipt == null)
			return false;
		JSONObject data = (JSONObject) JSONValue.parse((String) ((JSONObject) JSONValue.parse(receipt)).get("signedData"));
		if (data == null || !StandInBillingService.isPurchased((String) data.get("purchaseToken"), order.product.productId))
			return false;
		JSONObject payload = (JSONObject) JSONValue.parse(new String(Base64.getDecoder().decode((String) data
				.get("developerPayload"))));
		return payload != null && ((Number) payload.get("orderSeq")).longValue() == order.txId;
	}

	private JSONObject report(JSONObject body) {
		reports.add(body);
		return new JSONObject();
	}

	private JSONObject redeem(String code) {
		Boolean used = code == null ? null : mCodes.replace(code, true);
		if (used == null)
			return answer(UNKNOWN, "no such code");
		return used ? answer(ALREADY_GIVEN, "the code was redeemed already") : answer(OK, "redeemed");
	}
}
