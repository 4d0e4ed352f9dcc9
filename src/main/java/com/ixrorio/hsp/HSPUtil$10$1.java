package com.ixrorio.hsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

class HSPUtil$10$1
  implements Runnable
{
  private final Activity activity;
  private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

  HSPUtil$10$1(Activity paramActivity, HSPUtil.HSPAlertViewWithToastTermsCB paramHSPAlertViewWithToastTermsCB)
  {
    this.activity = paramActivity;
    this.callback = paramHSPAlertViewWithToastTermsCB;
  }

  // 게임약관 다이얼로그 처리부분.
  public void run()
  {
    // The constructor that takes a theme exists only from Honeycomb on, so older devices use the
    // default theme.
    AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
            new AlertDialog.Builder(this.activity, 4) :
            new AlertDialog.Builder(this.activity);

    // Set before the first dialog is shown. The same builder is passed to the follow-up dialogs,
    // so cancelling any of them reports false.
    builder.setOnCancelListener(new HSPUtil$10$1$1(this.callback));

    DialogManager.showAlertDialogWithTwoButtonWithBuilder(builder, null,
            ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree.gameterms"),
            ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree"),
            new HSPUtil$10$1$2(builder, this.callback),
            ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.show"),
            new HSPUtil$10$1$3(builder));
  }
}
