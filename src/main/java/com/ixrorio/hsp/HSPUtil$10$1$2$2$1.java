package com.ixrorio.hsp;

import android.app.AlertDialog;

import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.Log;

class HSPUtil$10$1$2$2$1
  implements ViewEventManager.CloseViewEventListener
{
  private final AlertDialog.Builder builder;
  private final HSPUiUri termsUrl;

  HSPUtil$10$1$2$2$1(HSPUiUri paramHSPUiUri, AlertDialog.Builder paramBuilder)
  {
    this.termsUrl = paramHSPUiUri;
    this.builder = paramBuilder;
  }

  /**
   * Matches the launched URI by reference, and also matches a null URI. It unregisters itself
   * before showing the personal info dialog again.
   */
  public void onCloseView(HSPUiUri closeViewUri)
  {
    if ((closeViewUri == null) || (closeViewUri == this.termsUrl))
    {
      Log.d("HSPUtil", "CloseViewEvent.onCloseView: " + closeViewUri);

      ViewEventManager.removeCloseViewEventListener(this);
      DialogManager.dialogShow(this.builder);
    }
  }
}
