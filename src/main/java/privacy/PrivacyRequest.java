package privacy;

import android.app.Dialog;

import com.minovex.game.mobile.func.SplashActivity;

import dialog.privacy.PrivacyDialogHelper;

/**
 * The splash's privacy step: shows the privacy dialog; agreeing records the consent and lets the
 * splash fade out its content.
 */
public class PrivacyRequest {
    private static final PrivacyRequest INSTANCE = new PrivacyRequest();

    public static PrivacyRequest getInstance() {
        return INSTANCE;
    }

    public void gdprMainTask(final SplashActivity activity) {
        Dialog dialog = PrivacyDialogHelper.build(activity, (d, which) -> {
            PrivacyFacade.agreePrivacyPolicy(activity);
            activity.fadeOutContent(false);
        });
        dialog.show();
    }
}
