package com.ixrorio.hsp;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;

class HSPUtil$10$1$3
  implements DialogInterface.OnClickListener
{
  private final AlertDialog.Builder builder;

  HSPUtil$10$1$3(AlertDialog.Builder paramBuilder)
  {
    this.builder = paramBuilder;
  }

  // 게임이용약관 보기 버튼 클릭
  public void onClick(DialogInterface dialog, int which)
  {
    // Opens the game terms without a navigation bar or history. The close listener then brings
    // back the game terms dialog.
    HSPUiUri uri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
    uri.setParameter("_gnbShow", "false");
    uri.setParameter("_history", "false");
    uri.setParameter("_closecurrentview", "true");
    HSPUiLauncher.getInstance().launch(uri);

    ViewEventManager.addCloseViewEventListener(new HSPUtil$10$1$3$1(uri, this.builder));
  }
}
