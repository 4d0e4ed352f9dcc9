package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPResultService;

/**
 * Outcome of an SDK call: the domain that produced it (e.g. "LOGINSERVICE", "MASHUP"), a code (0 is
 * success), a detail code and a detail text.
 */
public class HSPResult {

	public interface HSPRequestResultPageURLCB {
		void onResultPageURLReceive(String url, HSPResult result);
	}

	private final String mDomain;
	private final int mCode;
	private final int mDetailCode;
	private final String mDetail;

	private HSPResult(String domain, int code, int detailCode, String detail) {
		mDomain = domain;
		mCode = code;
		mDetailCode = detailCode;
		mDetail = detail;
	}

	public static HSPResult getResult(String domain, int code) {
		return new HSPResult(domain, code, 0, null);
	}

	public static HSPResult getResult(String domain, int code, int detailCode) {
		return new HSPResult(domain, code, detailCode, null);
	}

	public static HSPResult getResult(String domain, int code, String detail) {
		return new HSPResult(domain, code, 0, detail);
	}

	public static HSPResult getSuccessResult(String domain) {
		return new HSPResult(domain, 0, 0, null);
	}

	public boolean isSuccess() {
		return mCode == 0;
	}

	public int getCode() {
		return mCode;
	}

	public int getDetailCode() {
		return mDetailCode;
	}

	public String getDetail() {
		return mDetail;
	}

	public String getDomain() {
		return mDomain;
	}

	/**
	 * Asks the launching server for the page that explains this result's code. The callback gets
	 * the URL (null on failure) and the result of the request, on the UI thread.
	 */
	public void requestResultPageURL(final HSPRequestResultPageURLCB callback) {
		HSPResultService.requestErrorPageURL(mCode, new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				String url = result.isSuccess() && content != null ? content.toString().trim() : null;
				callback.onResultPageURLReceive(url, result);
			}
		});
	}

	@Override
	public String toString() {
		return "HSPResult[domain=" + mDomain + ", code=" + mCode + ", detailCode=" + mDetailCode + ", detail="
				+ mDetail + "]";
	}
}
