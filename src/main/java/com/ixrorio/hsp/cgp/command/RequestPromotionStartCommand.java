/*
 * Tells the server that a promotion has started, using the same send-and-wait pattern as
 * ReportBICommand. run() hands the command's HTTP request parameters to requestMeshupStrtPmt. That
 * method sends ReqPromotionStart2 and waits on a class-wide lock until the handler stores the
 * result and sets the received flag. A non-zero result is only logged, as a duplicated start.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart2;

import java.util.Map;

public class RequestPromotionStartCommand extends CGPCommand
{
	private final String TAG = "RequestPromotionStartCommand";

	public RequestPromotionStartCommand(Object context, Object data, long delay)
	{
		super(context, data, delay);
	}

	/**
	 * This static monitor is shared by every instance of this class and is separate from
	 * ReportBICommand's lock, so notifyAll here wakes only waiters on promotion-start replies.
	 */
	private final static Object lock = new Object();

	/**
	 * Sends the start request and blocks for up to 88000 ms (88 s). Returns null if no reply
	 * arrived.
	 */
	private PromotionResultInfo requestMeshupStrtPmt(HttpRequest httpRequest)
	{
		final PromotionResultInfo strtInfo = new PromotionResultInfo();
		final boolean[] received = new boolean[1];

		HSPUiResHandler startHandler = new HSPUiResHandler()
		{
			public void onReceive(Object userdata, HSPResult reqHSPResult, byte[] entityByte)
			{
				synchronized (lock)
				{
					AnsPromotionStart2 ansRequestPromotionStart = new AnsPromotionStart2();
					MashupMessageUtil.load(ansRequestPromotionStart, entityByte);

					strtInfo.setResult(ansRequestPromotionStart.result);

					Log.d(TAG, "PromotionCompleteInfo: " + strtInfo);

					received[0] = true;
					lock.notifyAll();
				}
			}
		};

		ReqPromotionStart2 reqPromotionStart = new ReqPromotionStart2();
		MashupMessageUtil.makeHeader(reqPromotionStart.header);

		Map<String, String> param = httpRequest.parameterMap;

		reqPromotionStart.memberNo = Long.valueOf(param.get("memberNo"));
		// Here the game number is parsed from the request parameters. A missing or non-numeric
		// value throws NumberFormatException, which run() catches and logs.
		reqPromotionStart.gameNo = Integer.valueOf(param.get("gameNo"));
		reqPromotionStart.promotionId = Integer.valueOf(param.get("promotionId"));
		reqPromotionStart.deviceId = DeviceInfoUtil.getEncryptMacAddress(ResourceUtil.getContext(), true);

		synchronized (lock)
		{
			// The request is sent inside the lock so the handler cannot set received or notify
			// until this thread releases the monitor.
			MashupMessageUtil.request(reqPromotionStart, startHandler);
			// Block until the response handler notifies or the wait times out
			try
			{
				waitForReply(lock, received, 88000L);
			} catch (InterruptedException e)
			{
				Log.e(TAG, "requestCGPServer exception : ", e);
			}

			return received[0] ? strtInfo : null;
		}
	}

	@Override
	public void run()
	{
		try
		{
			if (checkRequestInstance() == true)
			{
				PromotionResultInfo strtInfo = requestMeshupStrtPmt(mHttpRequest);
				if (strtInfo == null)
				{
					Log.e(TAG, "No response from the CGP Server.");
					return;
				}

				final int status = strtInfo.getResult();

				Log.d(TAG, "Status : " + status);

				// Any non-zero result, whatever its value, is logged at debug level as a duplicate
				// start, and the command takes no further action for it.
				if (status != 0)
				{
					Log.d(TAG, "duplicated requestPromotionStart");
				}
			}
		} catch (Exception e)
		{
			Log.e(TAG, "Fail to request the messsage notifying promotion starts.", e);
		}
	}

}
