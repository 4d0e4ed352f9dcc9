package com.ixrorio.hsp;

import android.app.AlertDialog;

import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.Log;

class HSPUtil$10$1$3$1
  implements ViewEventManager.CloseViewEventListener
{
  private final AlertDialog.Builder builder;
  private final HSPUiUri uri;

  HSPUtil$10$1$3$1(HSPUiUri paramHSPUiUri, AlertDialog.Builder paramBuilder)
  {
    this.uri = paramHSPUiUri;
    this.builder = paramBuilder;
  }

  /**
   * Same matching as the personal collection listener. After a match it shows the game terms
   * dialog again from the shared builder.
   */
  public void onCloseView(HSPUiUri closeViewUri)
  {
    if ((closeViewUri == null) || (closeViewUri == this.uri))
    {
      Log.d("HSPUtil", "CloseViewEvent.onCloseView: " + closeViewUri);

      ViewEventManager.removeCloseViewEventListener(this);
      DialogManager.dialogShow(this.builder);
    }
  }
}
