package com.ixrorio.hsp;

import android.content.DialogInterface;

import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.util.Log;

class HSPUtil$10$1$2$1
  implements DialogInterface.OnClickListener
{
  private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

  HSPUtil$10$1$2$1(HSPUtil.HSPAlertViewWithToastTermsCB paramHSPAlertViewWithToastTermsCB)
  {
    this.callback = paramHSPAlertViewWithToastTermsCB;
  }

  /**
   * Agreeing in the personal info dialog closes it and reports true, which ends the terms flow.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    Log.d("HSPUtil", "showAlertDialogOfMultiChoiceWithActivity()");

    DialogManager.closeAlertDialog();
    this.callback.onCheckResult(Boolean.valueOf(true));
  }
}
