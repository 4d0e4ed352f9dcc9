package com.ixrorio.hsp;

import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.ui.UiThreadUtil;

class HSPUtil$3
  implements Runnable
{
  private final HSPUtil.HSPCheckCheatingCB callback;

  HSPUtil$3(HSPUtil.HSPCheckCheatingCB paramHSPCheckCheatingCB)
  {
    this.callback = paramHSPCheckCheatingCB;
  }
  // 악용 코드, 치트엔진 사용여부 체크
  public void run()
  {
    // Runs on a pool thread. The result reaches the callback on the UI thread, and a null callback
    // skips delivery.
    final boolean isCheatingDetected = LitmusService.checkCheating();
    if (this.callback != null)
      UiThreadUtil.runOnUiThread(new Runnable()
      {
        public void run()
        {
          callback.onCheatingCheck(isCheatingDetected, HSPResult.getSuccessResult("CHECK_CRACKED_DEVICE"));
        }
      });
  }
}
