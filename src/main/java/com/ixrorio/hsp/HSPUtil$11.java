package com.ixrorio.hsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

class HSPUtil$11
  implements DialogInterface.OnClickListener
{
  private final Activity activity;
  private final SharedPreferences.Editor editor;
  private final HSPUtil.HSPAlertViewWithAgeRequirementCB callback;

  HSPUtil$11(SharedPreferences.Editor paramEditor, Activity paramActivity, HSPUtil.HSPAlertViewWithAgeRequirementCB paramHSPAlertViewWithAgeRequirementCB)
  {
    this.editor = paramEditor;
    this.activity = paramActivity;
    this.callback = paramHSPAlertViewWithAgeRequirementCB;
  }

  public void onClick(DialogInterface dialog, int button)
  {
    // Writes the adult flag as false, so the next call shows the age dialog again.
    if (this.editor != null) {
      this.editor.putBoolean("HSP_ALREADY_AUTHENTICATED_AS_ADULT", false);
      this.editor.commit();
    }

    // Second question, about parental permission. Its buttons go to HSPUtil$11$1 and HSPUtil$11$2.
    DialogManager.showAlertDialogWithOkCancelButtonWithActivity(this.activity,
            ResourceUtil.getString("hsp.auth.check.adult.permit"),
            ResourceUtil.getString("hsp.auth.check.adult.ok"), new HSPUtil$11$1(this.callback),
            ResourceUtil.getString("hsp.auth.check.adult.no"), new HSPUtil$11$2(this.callback));

    // The age dialog is dismissed only after the permission dialog has been requested.
    dialog.dismiss();
  }
}
