/*
 * Holds two tests. The first agrees the policy and runs the consent check until it reports that UI
 * is required. It then opens settings, clicks the privacy entry and accepts the latest alert
 * dialog, expecting the consent status to become OBTAINED. The second runs the first start through
 * StartTest.splashToMain, counts the dialogs shown so far and launches the splash again. It
 * expects MainActivity next with no added dialog. The de-rDE qualifier and the GERMANY default
 * locale together place the device in the EEA.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.func.setting.SettingActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.res.ViewIds;

/**
 * The splash's privacy step, whose agreement is kept for the next start; the privacy preferences
 * from the settings, on a device in the EEA: after the kit's consent check
 * the settings show the entry, and it opens the consent form, whose choice is kept.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "de-rDE")
public class PrivacyPreferenceTest {
    @Test
    public void settingsOpenTheConsentForm() throws InterruptedException {
        // The qualifier sets the resource locale; setDefault also changes the JVM default, so code
        // that reads Locale.getDefault sees Germany too.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        Application application = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(application);
        PrivacyFacade.checkCMP(); // as MainActivity does when it first resumes
        // Allows up to 50 rounds of 100 ms, about five seconds, for the consent check to report
        // that UI is required.
        for (int i = 0; i < 50 && !PrivacyFacade.checkCMPUiRequired(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("consent options required in the EEA", PrivacyFacade.checkCMPUiRequired());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(settings);
        View entry = settings.findViewById(ViewIds.itemPrivacyPref);
        assertEquals(View.VISIBLE, entry.getVisibility());
        Thread.sleep(300);
        entry.performClick();
        ShadowLooper.idleMainLooper();
        // The latest alert dialog shown after the click is taken as the consent form.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the consent form shows", form != null && form.isShowing());
        // The positive button makes the choice; the looper is then idled before the stored status
        // is read.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(application).getConsentStatus());
    }

    @Test
    public void theSplashsPrivacyAgreementIsKept() {
        Application application = RuntimeEnvironment.getApplication();
        StartTest.splashToMain(); // the first start asks, and the user agrees
        assertTrue(PrivacyFacade.isPrivacyPolicyAgreed(application));
        // Records how many dialogs have been shown so far; any dialog raised by the second start
        // would push the count past this baseline.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The package's launch intent makes the second splash start the way a real app start
        // would.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        showWindow(next);
        Intent main = HostRunner.nextStarted(next);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("the next start does not ask again", dialogs, ShadowDialog.getShownDialogs().size());
    }
}
