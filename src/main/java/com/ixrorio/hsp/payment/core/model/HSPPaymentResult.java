package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Vector;

/**
 * Result of a payment request. With the default constructor the numeric fields stay 0 and the
 * string fields stay null until a setter assigns them.
 */
public class HSPPaymentResult {
	private int code; // return code
	private String paymentStatus; // payment status
	private long txId; // transaction ID
	private String productId;
	private String message;
	private String jsonInfos;
	private String returnUrl; // return URL to redirect webpage of mobile
								// carrier

	public Vector productInfoList = new Vector();

	/**
	 * Default constructor
	 */
	public HSPPaymentResult() {
	}
	/**
	 * Constructor including additional index values.
	 *
	 * @param code (Result code number)
	 * @param paymentStatus (Payment status)
	 * @param txId (Transaction ID)
	 * @param productId (Product id)
	 * @param message (Message)
	 * @param jsonInfos (Additional index values)
	 * @param returnUrl (Return url to redirect webpage of mobile carrier)
	 */
	public HSPPaymentResult(int code, String paymentStatus, long txId, String productId, String message, String jsonInfos, String returnUrl) {
		super();
		this.code = code;
		this.paymentStatus = paymentStatus;
		this.txId = txId;
		this.productId = productId;
		this.message = message;
		this.jsonInfos = jsonInfos;
		this.returnUrl = returnUrl;
	}
	/**
	 * Only the message is set here, so code and txId stay 0 and the other strings stay null.
	 */
	public HSPPaymentResult(String message) {
		this.message = message;
	}
	/**
	 * Returns the result code.
	 *
	 * @return result code
	 */
	public int getCode() {
		return code;
	}
	/**
	 * Returns the additional value stored under the given key.
	 *
	 * @param key
	 * @return the value parsed from the JSON infos, or null if none are set
	 */
	public Object getJsonInfos(String key) {
		// The JSON string is parsed again on every call, so repeated lookups repeat the parse.
		// This returns null when no infos are set or the key is absent.
		return jsonInfos != null ? Collections.unmodifiableMap(SimpleJsonParser.json2Map(jsonInfos)).get(key) : null;
	}
  /**
   * Returns the additional values.
   *
   * @return JSON format
   */
  public String getJsonInfos() {
    return jsonInfos;
  }
	/**
	 * Return the message about result.
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * Return the payment status.
	 */
	public String getPaymentStatus() {
		return paymentStatus;
	}
	/**
	 * Return the product id.
	 */
	public String getProductId() {
		return productId;
	}
	
	/**
	 * This returns the stored Vector itself, so changes made by the caller show up in this result.
	 */
	public Vector getProductInfoList() {
		return productInfoList;
	}
	
	/**
	 * Return the return URL to redirect a webpage of mobile carrier.
	 *
	 * @return null(not use), not null (use)
	 */
	public String getReturnUrl() {
		return returnUrl;
	}
	/**
	 * Return the transaction ID.
	 */
	public long getTxId() {
		return txId;
	}
	/**
	 * Sets the result code.
	 *
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * Sets the additional values.
	 *
	 * @param jsonInfos
	 */
	public void setJsonInfos(String jsonInfos) {
		this.jsonInfos = jsonInfos;
	}
	/**
	 * sets the message
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * sets the payment status
	 *
	 * @param paymentStatus
	 */
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	/**
	 * sets the product id
	 *
	 * @param productId
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	/**
	 * The given Vector is stored as is, and passing null makes getProductInfoList return null.
	 */
	public void setProductInfoList(Vector productInfoList) {
		this.productInfoList = productInfoList;
	}
	
	/**
	 * sets the return url
	 *
	 * @param returnUrl
	 */
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	/**
	 * sets the transaction id
	 *
	 * @param txId
	 */
	public void setTxId(long txId) {
		this.txId = txId;
	}
	@Override
	public String toString() {
		// Every field except productInfoList is printed, and null fields appear as "null".
		StringBuilder result = new StringBuilder();
		result.append("PaymentResult [code=");
		result.append(code);
		result.append(", paymentSatus=");
		result.append(paymentStatus);
		result.append(", txId=");
		result.append(txId);
		result.append(", productId=");
		result.append(productId);
		result.append(", message=");
		result.append(message);
		result.append(", jsonInfos=");
		result.append(jsonInfos);
		result.append(", returnUrl=");
		result.append(returnUrl);
		result.append("]");
		
		return result.toString();
	}	
}
