package com.ixrorio.hsp;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;

class HSPUtil$10$1$2$2
  implements DialogInterface.OnClickListener
{
  private final AlertDialog.Builder builder;

  HSPUtil$10$1$2$2(AlertDialog.Builder paramBuilder)
  {
    this.builder = paramBuilder;
  }

  /**
   * The show button opens the personal collection terms with no navigation bar and no history. It
   * then waits for that view to close before bringing the dialog back.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    HSPUiUri termsUrl = HSPUiFactory.getUiUri("supports.terms.personal.collection");
    termsUrl.setParameter("_gnbShow", "false");
    termsUrl.setParameter("_history", "false");
    termsUrl.setParameter("_closecurrentview", "true");

    HSPUiLauncher.getInstance().launch(termsUrl);

    ViewEventManager.addCloseViewEventListener(new HSPUtil$10$1$2$2$1(termsUrl, this.builder));
  }
}
