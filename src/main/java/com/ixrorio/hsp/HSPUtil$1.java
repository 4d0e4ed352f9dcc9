package com.ixrorio.hsp;

import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.ui.UiThreadUtil;

class HSPUtil$1
  implements Runnable
{
  private final HSPUtil.HSPCheckCrackedDeviceCB callback;

  HSPUtil$1(HSPUtil.HSPCheckCrackedDeviceCB paramHSPCheckCrackedDeviceCB)
  {
    this.callback = paramHSPCheckCrackedDeviceCB;
  }

  /**
   * Runs on a pool thread and passes the check to the callback on the UI thread, always with a
   * success result. A null callback skips delivery.
   */
  public void run()
  {
    final boolean isCrackedDevice = LitmusService.checkRooting();
    if (this.callback != null)
      UiThreadUtil.runOnUiThread(new Runnable()
      {
        public void run()
        {
          callback.onCrackedDeviceCheck(isCrackedDevice, HSPResult.getSuccessResult("CHECK_CRACKED_DEVICE"));
        }
      });
  }
}
