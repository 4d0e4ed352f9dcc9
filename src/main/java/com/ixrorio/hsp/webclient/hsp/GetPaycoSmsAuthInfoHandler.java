/*
 * Registers an SMS-received broadcast receiver on the current activity and later turns SMS text
 * into a JavaScript result for the calling web page. process stores the URL, activity and callback
 * in static fields and gives the receiver this handler. sendResultToWeb reads those fields, so it
 * depends on process having run first.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPSmsReceiver;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class GetPaycoSmsAuthInfoHandler implements HSPWebClientHandler{

    private static final String TAG = "GetPaycoSmsAuthInfoHandler";

    /**
     * Static, so every instance shares these fields, and each call to process overwrites the
     * values from any earlier request.
     */
    private static Activity mActivity = null;
    private static String mUrl = null;
    private static HSPWebClient.HSPWebClientCB mCallback = null;

    @Override
    public void process(String url, HSPWebClient.HSPWebClientCB callback) {

        mUrl = url;
        mActivity = ResourceUtil.getActivity();
        mCallback = callback;

        HSPSmsReceiver smsReceiver = new HSPSmsReceiver(mActivity, this);

        Log.i(TAG, "register HSPSmsReceiver.");
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches only the platform's incoming-SMS broadcast action.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mActivity.registerReceiver(smsReceiver, intentFilter);
    }

    public void sendResultToWeb(String sms)
    {
        Uri uri = Uri.parse(mUrl);
        // The error code is fixed at 0, and the callback always gets a success result, whatever
        // the SMS text holds.
        int errorCode = 0;

        WebClientHandlerUtil webClientHelper = new WebClientHandlerUtil(uri);
        String webMsg =  webClientHelper.getJavascriptResult(errorCode, WebClientHandlerUtil.getJavaScriptParameter(sms));

        HSPResult hspResult = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
        mCallback.onResult(webMsg, hspResult);
    }
}
