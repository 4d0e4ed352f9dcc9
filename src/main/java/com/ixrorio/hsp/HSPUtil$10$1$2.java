package com.ixrorio.hsp;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

class HSPUtil$10$1$2
  implements DialogInterface.OnClickListener
{
  /**
   * This is the same builder the first dialog used, including the cancel listener set in
   * HSPUtil$10$1.
   */
  private final AlertDialog.Builder builder;
  private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

  HSPUtil$10$1$2(AlertDialog.Builder paramBuilder, HSPUtil.HSPAlertViewWithToastTermsCB paramHSPAlertViewWithToastTermsCB)
  {
    this.builder = paramBuilder;
    this.callback = paramHSPAlertViewWithToastTermsCB;
  }

  // 게임약관 동의 버튼 클릭 시 개인정보 동의 다이얼로그를 띄움
  public void onClick(DialogInterface dialog, int which)
  {
    // Runs after the game terms are agreed. The same builder becomes the personal info dialog,
    // with its own agree and show buttons.
    Log.d("HSPUtil", "showAlertDialogOfMultiChoiceWithActivity()");

    DialogManager.showAlertDialogWithTwoButtonWithBuilder(this.builder, null,
      ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree.personalinfo"),
            ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree"),
            new HSPUtil$10$1$2$1(this.callback),
            ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.show"),
            new HSPUtil$10$1$2$2(this.builder));
  }
}
