package com.ixrorio.hsp;

import android.content.DialogInterface;

class HSPUtil$10$1$1
  implements DialogInterface.OnCancelListener
{
  private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

  HSPUtil$10$1$1(HSPUtil.HSPAlertViewWithToastTermsCB paramHSPAlertViewWithToastTermsCB)
  {
    this.callback = paramHSPAlertViewWithToastTermsCB;
  }

  /**
   * Cancelling the game terms dialog, for example with back, reports false.
   */
  public void onCancel(DialogInterface dialog)
  {
    this.callback.onCheckResult(Boolean.valueOf(false));
  }
}
