/*
 * Reports a privacy dialog display event each time the dialog is shown, tagged as automatic on the
 * library screen.
 */
package dialog.privacy;

import android.content.DialogInterface;

import com.minovex.game.mobile.utils.EventReporter;

public final class PrivacyDialogShowListener implements DialogInterface.OnShowListener {
   @Override
   public final void onShow(DialogInterface it) {
      String termsUrl = PrivacyDialogHelper.termsUrl;
      EventReporter.sendEventDlgShow("privacy_dlg", "auto", "library_scr");
   }
}
