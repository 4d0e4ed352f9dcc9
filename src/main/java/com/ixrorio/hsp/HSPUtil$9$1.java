package com.ixrorio.hsp;

import android.content.SharedPreferences;

import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.PreferenceUtil;

class HSPUtil$9$1
  implements HSPUiLauncher.HSPUiEventListener
{
  private final HSPUtil.HSPJogaWebViewCB callback;

  HSPUtil$9$1(HSPUtil.HSPJogaWebViewCB paramHSPJogaWebViewCB)
  {
    this.callback = paramHSPJogaWebViewCB;
  }

  public void onShow()
  {
  }

  public void onHide()
  {
  }

  public void onRotate(int requestedOrientation)
  {
  }

  public void onUserInteraction()
  {
  }

  /**
   * Reads the stored agreement when the web view closes. True gives HSP_JOGA_AGREE, and a false or
   * missing value gives HSP_JOGA_CANCELED. The listener answers once and removes itself.
   */
  public void onClose()
  {
    HSPUiLauncher.getInstance().removeUiEventListener(this);
    SharedPreferences sharedPreferences = PreferenceUtil.getPreferencesWithPackageNm(HSPCore.getInstance().getGameActivity());
    if (sharedPreferences.getBoolean("auth.agreement", false))
      this.callback.onResult(HSPUtil.HSPJogaResult.HSP_JOGA_AGREE);
    else
      this.callback.onResult(HSPUtil.HSPJogaResult.HSP_JOGA_CANCELED);
  }
}
