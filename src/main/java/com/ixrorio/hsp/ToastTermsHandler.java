/*
 * Runs a Toast game terms consent flow once a login response arrives. onReceive acts only for the
 * Toast game domain and posts GameTermsDialog to the UI thread. One AlertDialog.Builder is shared
 * by every dialog and listener: the game terms question comes first, its agree button leads to the
 * personal info question, and agreeing there reports true. A cancel on the builder's dialogs
 * reports false. Each show button opens a terms view and, when that view closes, shows a dialog
 * from the same builder again.
 */
package com.ixrorio.hsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.Log;

class ToastTermsHandler
  implements HSPResHandler
{
  private final Activity activity;
  private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

  ToastTermsHandler(Activity activity, HSPUtil.HSPAlertViewWithToastTermsCB callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  /**
   * tag, res and responseBody are all ignored, so the dialogs are shown whether or not the login
   * succeeded. Outside the Toast game domain the callback is never called.
   */
  public void onReceive(Object tag, HSPResult res, byte[] responseBody)
  {
    if (!HSPServiceDomain.isToastGame())
      Log.d("HSPUtil", "it is for only ToastGame");
    else
      // 다이얼로그 처리
      UiThreadUtil.runOnUiThread(new GameTermsDialog(this.activity, this.callback));
  }

  private static class GameTermsDialog
    implements Runnable
  {
    private final Activity activity;
    private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

    GameTermsDialog(Activity activity, HSPUtil.HSPAlertViewWithToastTermsCB callback)
    {
      this.activity = activity;
      this.callback = callback;
    }

    // 게임약관 다이얼로그 처리부분.
    public void run()
    {
      // From HONEYCOMB on, the builder uses the dark device default theme. Older releases get the
      // two-argument constructor's default theme.
      AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
              new AlertDialog.Builder(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK) :
              new AlertDialog.Builder(this.activity);

      // Set once, before any dialog is built, so a cancel on a dialog from this builder reports
      // false.
      builder.setOnCancelListener(new TermsCancelListener(this.callback));

      // The first question has no title. Agree goes to GameTermsAgreeListener, which asks the
      // second question, and show opens the game terms page.
      DialogManager.showAlertDialogWithTwoButtonWithBuilder(builder, null,
              ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree.gameterms"),
              ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree"),
              new GameTermsAgreeListener(builder, this.callback),
              ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.show"),
              new GameTermsShowListener(builder));
    }

    private static class TermsCancelListener
      implements DialogInterface.OnCancelListener
    {
      private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

      TermsCancelListener(HSPUtil.HSPAlertViewWithToastTermsCB callback)
      {
        this.callback = callback;
      }

      public void onCancel(DialogInterface dialog)
      {
        this.callback.onCheckResult(Boolean.valueOf(false));
      }
    }

    private static class GameTermsAgreeListener
      implements DialogInterface.OnClickListener
    {
      /**
       * This is the same builder the first dialog used, including the cancel listener set in
       * GameTermsDialog.
       */
      private final AlertDialog.Builder builder;
      private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

      GameTermsAgreeListener(AlertDialog.Builder builder, HSPUtil.HSPAlertViewWithToastTermsCB callback)
      {
        this.builder = builder;
        this.callback = callback;
      }

      // 게임약관 동의 버튼 클릭 시 개인정보 동의 다이얼로그를 띄움
      public void onClick(DialogInterface dialog, int which)
      {
        Log.d("HSPUtil", "showAlertDialogOfMultiChoiceWithActivity()");

        // Reusing the first dialog's builder keeps the cancel listener on the second question.
        // Agree here is the only path that reports true.
        DialogManager.showAlertDialogWithTwoButtonWithBuilder(this.builder, null,
          ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree.personalinfo"),
                ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.agree"),
                new PersonalInfoAgreeListener(this.callback),
                ResourceUtil.getString("hsp.toastnew.auth.welcome.agreement.show"),
                new PersonalInfoShowListener(this.builder));
      }

      private static class PersonalInfoAgreeListener
        implements DialogInterface.OnClickListener
      {
        private final HSPUtil.HSPAlertViewWithToastTermsCB callback;

        PersonalInfoAgreeListener(HSPUtil.HSPAlertViewWithToastTermsCB callback)
        {
          this.callback = callback;
        }

        public void onClick(DialogInterface dialog, int which)
        {
          Log.d("HSPUtil", "showAlertDialogOfMultiChoiceWithActivity()");

          // The alert dialog is closed first, so the callback does not run while the personal info
          // question is still on screen.
          DialogManager.closeAlertDialog();
          this.callback.onCheckResult(Boolean.valueOf(true));
        }
      }

      private static class PersonalInfoShowListener
        implements DialogInterface.OnClickListener
      {
        private final AlertDialog.Builder builder;

        PersonalInfoShowListener(AlertDialog.Builder builder)
        {
          this.builder = builder;
        }

        public void onClick(DialogInterface dialog, int which)
        {
          HSPUiUri termsUrl = HSPUiFactory.getUiUri("supports.terms.personal.collection");
          termsUrl.setParameter("_gnbShow", "false");
          termsUrl.setParameter("_history", "false");
          termsUrl.setParameter("_closecurrentview", "true");

          // The listener is added right after launch and carries this exact termsUrl instance,
          // which onCloseView compares against.
          HSPUiLauncher.getInstance().launch(termsUrl);

          ViewEventManager.addCloseViewEventListener(new PersonalInfoTermsCloseListener(termsUrl, this.builder));
        }

        private static class PersonalInfoTermsCloseListener
          implements ViewEventManager.CloseViewEventListener
        {
          private final AlertDialog.Builder builder;
          private final HSPUiUri termsUrl;

          PersonalInfoTermsCloseListener(HSPUiUri termsUrl, AlertDialog.Builder builder)
          {
            this.termsUrl = termsUrl;
            this.builder = builder;
          }

          public void onCloseView(HSPUiUri closeViewUri)
          {
            // The test is reference identity, not equals: only a null uri or this same HSPUiUri
            // object matches. Close events from other views are ignored, and the listener stays
            // registered for them.
            if ((closeViewUri == null) || (closeViewUri == this.termsUrl))
            {
              Log.d("HSPUtil", "CloseViewEvent.onCloseView: " + closeViewUri);

              // Removing the listener before showing the dialog again means each launch shows the
              // dialog again at most once, even if more close events follow.
              ViewEventManager.removeCloseViewEventListener(this);
              // The builder is the one shared with both questions, so the dialog shown carries its
              // cancel listener and whatever DialogManager last set on it.
              DialogManager.dialogShow(this.builder);
            }
          }
        }
      }
    }

    private static class GameTermsShowListener
      implements DialogInterface.OnClickListener
    {
      private final AlertDialog.Builder builder;

      GameTermsShowListener(AlertDialog.Builder builder)
      {
        this.builder = builder;
      }

      // 게임이용약관 보기 버튼 클릭
      public void onClick(DialogInterface dialog, int which)
      {
        HSPUiUri uri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
        uri.setParameter("_gnbShow", "false");
        uri.setParameter("_history", "false");
        uri.setParameter("_closecurrentview", "true");
        HSPUiLauncher.getInstance().launch(uri);

        // This mirrors PersonalInfoShowListener. A new listener per click holds that click's uri,
        // so each opened page shows the dialog again at most once.
        ViewEventManager.addCloseViewEventListener(new GameTermsCloseListener(uri, this.builder));
      }

      private static class GameTermsCloseListener
        implements ViewEventManager.CloseViewEventListener
      {
        private final AlertDialog.Builder builder;
        private final HSPUiUri uri;

        GameTermsCloseListener(HSPUiUri uri, AlertDialog.Builder builder)
        {
          this.uri = uri;
          this.builder = builder;
        }

        public void onCloseView(HSPUiUri closeViewUri)
        {
          // As in PersonalInfoTermsCloseListener, a null uri or the same uri instance counts as
          // this page closing. Other close events leave the listener in place.
          if ((closeViewUri == null) || (closeViewUri == this.uri))
          {
            Log.d("HSPUtil", "CloseViewEvent.onCloseView: " + closeViewUri);

            ViewEventManager.removeCloseViewEventListener(this);
            DialogManager.dialogShow(this.builder);
          }
        }
      }
    }
  }
}
