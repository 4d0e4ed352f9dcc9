package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

/** Stand-in for the olleh market library's listener of in-app results. */
public interface OnInAppListener {
	void OnError(String code, String msg);

	void OnResultOLDAPI(String code, String msg);

	void OnResultFileURL(String code, String url);

	void OnResultAPI(String code, Response data);

	void OnResultPurchase(String trId, String appId, String diId);
}
