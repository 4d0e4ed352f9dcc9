package com.ixrorio.hsp;

import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;

class HSPUtil$9
  implements HSPResHandler
{
  private final HSPUtil.HSPJogaWebViewCB callback;

  HSPUtil$9(HSPUtil.HSPJogaWebViewCB paramHSPJogaWebViewCB)
  {
    this.callback = paramHSPJogaWebViewCB;
  }

  public void onReceive(Object tag, HSPResult res, byte[] responseBody)
  {
    // Launches the agreement page whatever the login result, with a top bar but no close button in
    // it.
    HSPUiUri uiUri = HSPUiFactory.getUiUri("auth.welcome");
    uiUri.setParameter("weburl", AuthPageUrlUtil.getAgreementPageUrl());       // 통합 약관 페이지
    uiUri.setParameter("_topbarShow", "true");
    uiUri.setParameter("_topbarCloseShow", "false");
    HSPUiLauncher.getInstance().launch(uiUri);

    // Each launch registers a listener with this call's callback; it goes once it has answered.
    HSPUtil.jogaListener = new HSPUtil$9$1(this.callback);
    HSPUiLauncher.getInstance().addUiEventListener(HSPUtil.jogaListener);
  }
}
