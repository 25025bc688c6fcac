/*
 * Drives the settings screen's login flows in Robolectric. Each flow clicks the login item, clicks
 * a provider row in the dialog, then polls the main looper with real sleeps until LoginDataManager
 * reports a login. Facebook, LINE (offered only once the country is set to JP) and Google logins
 * are each checked through the current user's provider id. Other tests cover a confirmed account
 * deletion and a deleteAccount call that fails on the network. Login state lives in AuthManager
 * and LoginDataManager, which are shared across tests, so the after-hook logs out between them.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.minovex.game.mobile.func.account.AccountDetailActivity;
import com.minovex.game.mobile.func.setting.SettingActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.LoginDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import app.api.GameApiService;
import app.dialog.action.DialogFactory;
import app.network3.ApiClient;
import app.res.StringResources;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.res.ViewIds;
import auth.impl.AuthManager;

/**
 * Facebook login from the settings screen's login dialog: the Facebook and Firebase sign-in
 * stand-ins, then the game server stand-in's OAuth login; the account is kept and shown.
 */
@RunWith(HostRunner.class)
public class LoginDialogTest {
    /** Each test starts logged out (the app's local logout) and past the app's one click per 300 ms. */
    @After
    public void logOut() throws InterruptedException {
        // Both callbacks are empty, so a failed logout goes unreported here.
        if (AuthManager.currentUser != null) {
            AuthManager.logout(() -> { }, error -> { });
        }
        Thread.sleep(300);
    }

    @Test
    public void facebookLoginKeepsTheAccount() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(settings);
        // Draining the main looper runs whatever the click posted before the latest dialog is
        // read.
        settings.findViewById(ViewIds.itemLogin).performClick();
        ShadowLooper.idleMainLooper();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue("the login dialog shows", login instanceof LoginDialog && login.isShowing());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the dialog slides in
        Thread.sleep(300); // the app takes one click per 300 ms of the wall clock

        login.findViewById(ViewIds.ll_login_facebook).performClick();
        // The server call runs on the login's own thread: real time passes while the looper runs.
        for (int step = 0; step < 300 && !LoginDataManager.INSTANCE.isLogin(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The loop runs up to 300 steps of 100 ms of looper time plus a 100 ms sleep, so it waits
        // at most about 30 seconds of wall time. If the limit is reached without a login, this
        // assertion fails.
        assertTrue("logged in", LoginDataManager.INSTANCE.isLogin());
        assertEquals("facebook", AuthManager.currentUser.getProviderId());
        assertFalse(AuthManager.authCookie.isEmpty());
        // The extra 400 ms lets the dialog's closing run before its showing state is checked.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse("the dialog closes", login.isShowing());

        // Waits again so that this second click on the login item is spaced far enough from the
        // earlier one to be taken.
        Thread.sleep(300);
        settings.findViewById(ViewIds.itemLogin).performClick();
        // Robolectric records started activities instead of launching them, so the next intent is
        // read here and the account screen is built from it by hand.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("a logged-in user is shown the account", AccountDetailActivity.class.getName(), next.getComponent().getClassName());
        AccountDetailActivity account = Robolectric.buildActivity(AccountDetailActivity.class, next).setup().get();
        // The shown user name must equal the one LoginDataManager stored at login.
        assertEquals(LoginDataManager.INSTANCE.getUserName(), ((TextView) account.findViewById(ViewIds.user_name_tv)).getText().toString());
        assertTrue(LoginDataManager.INSTANCE.getPlatformFacebook());
    }

    /** The account screen's delete: confirmed in its dialog, the account is deleted, logged out and the screen closes. */
    @Test
    public void accountScreenDeletesTheAccount() throws InterruptedException {
        // Repeats the Facebook login steps so that an account exists before the account screen
        // opens.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(settings);
        settings.findViewById(ViewIds.itemLogin).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ll_login_facebook).performClick();
        for (int step = 0; step < 300 && !LoginDataManager.INSTANCE.isLogin(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue("logged in", LoginDataManager.INSTANCE.isLogin());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        // Built directly rather than from the login item's intent.
        AccountDetailActivity account = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        showWindow(account);
        Thread.sleep(300);
        // The same view id serves as the account screen's delete button and as the confirm button
        // of its dialog, each looked up in its own window.
        account.findViewById(ViewIds.btn1_layout).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("the delete confirmation shows", confirm.isShowing());
        Thread.sleep(300);
        confirm.findViewById(ViewIds.btn1_layout).performClick();
        // Polls up to 100 steps of 100 ms of looper time plus a 50 ms sleep, about 5 seconds of
        // wall time, until the screen is finishing.
        for (int step = 0; step < 100 && !account.isFinishing(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("the account screen closes", account.isFinishing());
        assertFalse("logged out", LoginDataManager.INSTANCE.isLogin());
        // Checks both places that hold login state, LoginDataManager and AuthManager.
        assertFalse("the auth session is gone", AuthManager.isLoggedIn());
    }

    /** The game account's deletion failing on the network is reported as a failed deletion. */
    @Test
    public void aFailedGameAccountDeletionIsReported() throws InterruptedException {
        // Keeps the real service so the proxy can delegate to it and the finally block can put it
        // back.
        GameApiService server = ApiClient.getInstance().create(GameApiService.class);
        ApiClient.serviceCache.put(GameApiService.class, Proxy.newProxyInstance(GameApiService.class.getClassLoader(),
                new Class<?>[]{GameApiService.class}, (proxy, method, args) -> {
                    // Only deleteAccount throws; every other method is passed to the real service
                    // with its own arguments.
                    if (method.getName().equals("deleteAccount")) throw new java.net.UnknownHostException("no net");
                    return method.invoke(server, args);
                }));
        try {
            // runBlocking runs the suspending onAccountDeleted, passing the coroutine continuation
            // as its argument, so the call has finished before the toast is checked.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> DialogFactory.INSTANCE.onAccountDeleted(done));
        } finally {
            // Restores the real service even if the call throws, so later tests see the normal
            // API.
            ApiClient.serviceCache.put(GameApiService.class, server);
        }
        assertTrue("the failure is reported", ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from toast_tv and compared with the
        // acc_del_fail string.
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.acc_del_fail),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_tv)).getText().toString());
    }

    /** In Japan the dialog offers LINE: the LINE stand-in's login, a Firebase token from the game server stand-in, then the OAuth login. */
    @Test
    public void lineLoginInJapanKeepsTheAccount() throws InterruptedException {
        // The country is set before the settings screen is built so that the dialog includes the
        // LINE row.
        com.drarania.abcenter.util.AbCenterUtil.setCountry(RuntimeEnvironment.getApplication(), "JP");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(settings);
        settings.findViewById(ViewIds.itemLogin).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        Dialog login = ShadowDialog.getLatestDialog();
        android.view.View line = login.findViewById(ViewIds.ll_login_line);
        assertEquals("LINE is offered in Japan", android.view.View.VISIBLE, line.getVisibility());
        line.performClick();
        for (int step = 0; step < 300 && !LoginDataManager.INSTANCE.isLogin(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue("logged in", LoginDataManager.INSTANCE.isLogin());
        assertEquals("line", AuthManager.currentUser.getProviderId());
    }

    /** Google: the sign-in screen (the stand-in's) answers with an account, whose id token signs in through Firebase and the OAuth login. */
    @Test
    public void googleLoginKeepsTheAccount() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(settings);
        settings.findViewById(ViewIds.itemLogin).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ll_login_google).performClick();
        ShadowLooper.idleMainLooper();
        // The Google click starts a sign-in intent rather than finishing the login itself. The
        // test checks the intent's action, then hands the same intent back as a RESULT_OK result,
        // which the activity takes as the sign-in answer.
        Intent signIn = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(settings).receiveResult(signIn, android.app.Activity.RESULT_OK, signIn);
        for (int step = 0; step < 300 && !LoginDataManager.INSTANCE.isLogin(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue("logged in", LoginDataManager.INSTANCE.isLogin());
        assertEquals("google", AuthManager.currentUser.getProviderId());
        assertTrue(LoginDataManager.INSTANCE.getPlatformGoogle());
    }
}
