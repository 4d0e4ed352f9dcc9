package com.ixrorio.hsp;

import android.content.DialogInterface;

class HSPUtil$11$2
  implements DialogInterface.OnClickListener
{
  private final HSPUtil.HSPAlertViewWithAgeRequirementCB callback;

  HSPUtil$11$2(HSPUtil.HSPAlertViewWithAgeRequirementCB paramHSPAlertViewWithAgeRequirementCB)
  {
    this.callback = paramHSPAlertViewWithAgeRequirementCB;
  }

  /**
   * Parental permission was refused. Reports HSP_KID_NOT_PERMITTED_BY_PARENTS and stores nothing.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    this.callback.onCheckResult(HSPUtil.HSPAgeRequirement.HSP_KID_NOT_PERMITTED_BY_PARENTS);
  }
}
