package com.ixrorio.hsp;

import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.ui.UiThreadUtil;

class HSPUtil$5
  implements Runnable
{
  private final HSPUtil.HSPCheckHackingToolCB callback;
  private final int hackingToolTypes;

  HSPUtil$5(int paramInt, HSPUtil.HSPCheckHackingToolCB paramHSPCheckHackingToolCB)
  {
    this.hackingToolTypes = paramInt;
    this.callback = paramHSPCheckHackingToolCB;
  }

  public void run()
  {
    // The requested mask is passed on unchanged. The returned mask reaches the callback on the UI
    // thread with a success result.
    final int resultHackingTool = LitmusService.checkHackingTool(this.hackingToolTypes);
    if (this.callback != null)
      UiThreadUtil.runOnUiThread(new Runnable()
      {
        public void run()
        {
            callback.onHackingToolCheck(resultHackingTool, HSPResult.getSuccessResult("CHECK_HACKING_TOOL"));
        }
      });
  }
}
