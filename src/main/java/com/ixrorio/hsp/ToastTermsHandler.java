package com.ixrorio.hsp;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

class ToastTermsHandler
  implements HSPResHandler
{
  private final Activity activity;
  private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

  ToastTermsHandler(Activity paramActivity, HSPUtil.HSPAlertViewWithToastTermsCB paramHSPAlertViewWithToastTermsCB)
  {
    this.activity = paramActivity;
    this.callback = paramHSPAlertViewWithToastTermsCB;
  }

  public void onReceive(Object tag, HSPResult res, byte[] responseBody)
  {
    // Only the Toast domain shows the dialog. Any other domain only logs, and the callback is not
    // called. The login result is not checked.
    if (!HSPServiceDomain.isToastGame())
      Log.d("HSPUtil", "it is for only ToastGame");
    else
      // 다이얼로그 처리
      UiThreadUtil.runOnUiThread(new HSPUtil$10$1(this.activity, this.callback));
  }
}
