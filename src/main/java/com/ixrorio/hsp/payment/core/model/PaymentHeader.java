/*
 * Carries the identifying and status fields of one payment event as a mutable bean. Callers fill
 * it through one of four overloaded constructors, each covering a different subset of fields, and
 * then use setters for the rest. clone gives a shallow copy that can be changed without touching
 * the source, and toString renders the fields for logging.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.payment.core.constant.ClientApiType;

/**
 * HSP Payment의 Header 정보
 *
 */
public class PaymentHeader implements Cloneable {

	/**
	 * Only the 11-, 12- and 13-argument constructors set eventNo; the 10-argument constructor that
	 * starts with txId leaves it at 0 unless setEventNo is called.
	 */
	private int         eventNo;
	private long        txId;
	private long        requestTime;
	private long        currentTime;
	private long        memberNo;
	private int         gameNo;
	private String      productId;
	private String      storeId;
	private String      status;
	private int         code;
	private String      requester;
	/**
	 * Set only by the 12- and 13-argument constructors or setClientTxNo; every other construction
	 * path leaves it at 0.
	 */
	private long        clientTxNo;
	
	/**
	 * No constructor sets apiType or receiverMemberNo, so they stay null and 0 until setApiType
	 * and setReceiverMemberNo are called.
	 */
	private ClientApiType apiType;       //Client API Type
	private long          receiverMemberNo;  

	/**
	 * These two start as empty strings rather than null, so their getters return "" until a setter
	 * replaces them. Of the two, only phoneOperator can also be set by a constructor (the
	 * 13-argument one).
	 */
	private String phoneOperator = "";
	private String reserved = "";
	/**
	 * Leaves every numeric field at 0, every other reference field at null, and phoneOperator and
	 * reserved at "".
	 */
	public PaymentHeader(){}
	
	public PaymentHeader(int eventNo, long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester) {
		super();
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
	}
	
	/**
	 * Same assignments as the 11-argument form, plus clientTxNo.
	 */
	public PaymentHeader(int eventNo, long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester, long clientTxNo) {
		super();
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
		this.clientTxNo = clientTxNo;
	}
	
	/**
	 * The only constructor that sets phoneOperator; passing null here replaces the "" default with
	 * null.
	 */
	public PaymentHeader(int eventNo, long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester, long clientTxNo, String phoneOperator) {
		super();
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
		this.clientTxNo = clientTxNo;
		this.phoneOperator = phoneOperator;
	}

	/**
	 * Omits eventNo, so a header built this way reports event number 0.
	 */
	public PaymentHeader(long txId, long requestTime, long currentTime,
			long memberNo, int gameNo, String productId, String storeId,
			String status, int code, String requester) {
		super();
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
	}
	

	/**
	 * Object.clone copies every field as is. The primitives become independent values, while the
	 * String fields and the apiType reference are shared with the source rather than copied.
	 * Because the class implements Cloneable, this call does not throw the declared
	 * CloneNotSupportedException, but callers still have to handle it because the signature keeps
	 * it.
	 */
	@Override
	public PaymentHeader clone() throws CloneNotSupportedException {
		return (PaymentHeader)super.clone();
	}
	
	public ClientApiType getApiType() {
		return apiType;
	}

	public long getClientTxNo() {
		return clientTxNo;
	}

	public int getCode() {
		return code;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public int getEventNo() {
		return eventNo;
	}

	public int getGameNo() {
		return gameNo;
	}

	public long getMemberNo() {
		return memberNo;
	}
	
	public String getPhoneOperator() {
		return phoneOperator;
	}

	public String getProductId() {
		return productId;
	}
	
	public long getReceiverMemberNo() {
		return receiverMemberNo;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public String getRequester() {
		return requester;
	}
	
	public String getReserved() {
		return reserved;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getStoreId() {
		return storeId;
	}

	public long getTxId() {
		return txId;
	}

	public void setApiType(ClientApiType apiType) {
		this.apiType = apiType;
	}


	public void setClientTxNo(long clientTxNo) {
		this.clientTxNo = clientTxNo;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	public void setGameNo(int gameNo) {
		this.gameNo = gameNo;
	}

	public void setMemberNo(long memberNo) {
		this.memberNo = memberNo;
	}
	
	public void setPhoneOperator(String phoneOperator) {
		this.phoneOperator = phoneOperator;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public void setReceiverMemberNo(long receiverMemberNo) {
		this.receiverMemberNo = receiverMemberNo;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}
	
	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setTxId(long txId) {
		this.txId = txId;
	}

	@Override
	public String toString() {
		// Prints every field except reserved, in a fixed order with receiverMemberNo right after
		// memberNo; a null String or apiType is printed as "null".
		StringBuilder result = new StringBuilder();
		result.append("PaymentHeader [eventNo=");
		result.append(eventNo);
		result.append(", txId=");
		result.append(txId);
		result.append(", requestTime=");
		result.append(requestTime);
		result.append(", currentTime=");
		result.append(currentTime);
		result.append(", memberNo=");
		result.append(memberNo);
		result.append(", receiverMemberNo=");
		result.append(receiverMemberNo);
		result.append(", gameNo=");
		result.append(gameNo);
		result.append(", productId=");
		result.append(productId);
		result.append(", storeId=");
		result.append(storeId);
		result.append(", status=");
		result.append(status);
		result.append(", code=");
		result.append(code);
		result.append(", requester=");
		result.append(requester);
		result.append(", clientTxNo=");
		result.append(clientTxNo);
		result.append(", apiType=");
		result.append(apiType);
		result.append(", phoneOperator=");
		result.append(phoneOperator);
		result.append("]");

		return result.toString();
	}

	
}
