/*
 * Reports a promotion BI event to the server and logs the outcome. run() passes the command's HTTP
 * request parameters to reqMeshupReportPmt, which builds the request and sends it with a response
 * handler. It then waits on a monitor until the handler records the result or the time runs out.
 * The handler and the waiting thread share the result object and an answered flag, both guarded by
 * the class-wide lock.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionScalableBI;

import java.util.Map;

public class ReportBICommand extends CGPCommand
{
	private final String TAG = "ReportBICommand";

	public ReportBICommand(Object context, Object data, long delay)
	{
		super(context, data, delay);
	}

	/**
	 * One static monitor is shared by every ReportBICommand instance. notifyAll() wakes every
	 * waiting thread, and each checks its own reply flag.
	 */
	private final static Object lock = new Object();

	/**
	 * Sends the BI report and blocks the calling thread for up to 88000 ms (88 s) waiting for the
	 * reply. The reportInfo object is returned if a reply arrived, otherwise null.
	 */
	private PromotionResultInfo reqMeshupReportPmt(HttpRequest httpRequest)
	{
		final PromotionResultInfo reportInfo = new PromotionResultInfo();
		// A one-element array lets the anonymous handler set the flag, since captured locals must
		// be effectively final. The waiting thread reads the flag under the same lock, so it sees
		// the handler's writes.
		final boolean[] answered = new boolean[1];

		HSPUiResHandler reportHandler = new HSPUiResHandler()
		{
			public void onReceive(Object userdata, HSPResult reqHSPResult, byte[] entityByte)
			{
				synchronized (lock)
				{
					AnsReportPromotionScalableBI ansReportPromotionScalableBI = new AnsReportPromotionScalableBI();
					MashupMessageUtil.load(ansReportPromotionScalableBI, entityByte);

					reportInfo.setResult(ansReportPromotionScalableBI.result);

					Log.d(TAG, "PromotionReportInfo: " + reportInfo);

					answered[0] = true;
					lock.notifyAll();
				}
			}
		};

		ReqReportPromotionScalableBI reqReportPromotion = new ReqReportPromotionScalableBI();
		MashupMessageUtil.makeHeader(reqReportPromotion.header);

		Map<String, String> param = httpRequest.parameterMap;

		reqReportPromotion.version = HSPVersion.getHSPVersion();
		// Long.valueOf and Integer.valueOf throw NumberFormatException for a missing or
		// non-numeric parameter. run() catches that and logs it, so in that case no request is
		// sent.
		reqReportPromotion.memberNo = Long.valueOf(param.get("memberNo"));
		reqReportPromotion.promotionId = Integer.valueOf(param.get("promotionId"));
		reqReportPromotion.deviceId = DeviceInfoUtil.getEncryptMacAddress(ResourceUtil.getContext(), true);
		// Unlike the member number and promotion id, the game number comes from HSPCore, not from
		// the request parameters.
		reqReportPromotion.gameNo = HSPCore.getInstance().getGameNo();
		reqReportPromotion.param.put("optionType", param.get("optionType"));
		reqReportPromotion.param.put("alreadyInstalled", param.get("alreadyInstalled"));

		synchronized (lock)
		{
			// The request is sent while holding the lock, and the handler must take the same lock.
			// So it cannot set answered or notify until this thread releases the monitor, and a
			// fast reply still lands in the flag that waitForReply is given.
			MashupMessageUtil.request(reqReportPromotion, reportHandler);
			// Block until the response handler notifies or the wait times out
			try
			{
				waitForReply(lock, answered, 88000L);
			} catch (InterruptedException e)
			{
				Log.e(TAG, "requestCGPServer exception : ", e);
			}

			// If the wait is interrupted or times out, answered stays false and null is returned.
			// A reply that arrives later only fills the discarded reportInfo.
			return answered[0] ? reportInfo : null;
		}
	}

	@Override
	public void run()
	{
		try
		{
			if (checkRequestInstance() == true)
			{
				PromotionResultInfo reportInfo = reqMeshupReportPmt(mHttpRequest);
				if (reportInfo == null)
				{
					Log.e(TAG, "No response from the CGP Server.");
					return;
				}

				final int status = reportInfo.getResult();

				// A result of 0 counts as success, and any other value is logged as an error along
				// with its code.
				if (status == 0)
				{
					Log.d(TAG, "reportBI success");
				} else
				{
					Log.e(TAG, "reportBI error - Status : " + status);
				}
			}
		} catch (Exception e)
		{
			Log.e(TAG, "Fail to request the messsage notifying reportBI.", e);
		}
	}

}
