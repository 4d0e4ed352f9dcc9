package com.ixrorio.hsp.payment.core.model;

/**
 * One record of a purchase's progress: its header with the stage and code, a message for the log,
 * the store's data, the receipt and extra data (JSON texts). Sent to the payment server and kept in
 * the local payment database.
 */
public class ClientStatusData {
	private PaymentHeader header;
	private String detailMessage;
	private String data;
	private String receipt;
	private String reserved;
	private int retryCount;

	public ClientStatusData(PaymentHeader header) {
		this.header = header;
	}

	public ClientStatusData(PaymentHeader header, String detailMessage, String data, String receipt, int retryCount) {
		this.header = header;
		this.detailMessage = detailMessage;
		this.data = data;
		this.receipt = receipt;
		this.retryCount = retryCount;
	}

	public PaymentHeader getHeader() {
		return header;
	}

	public void setHeader(PaymentHeader header) {
		this.header = header;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
}
