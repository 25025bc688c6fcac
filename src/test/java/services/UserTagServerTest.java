package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.minovex.game.mobile.launch.HostRunner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util3.DeviceInfo2;
import event.EdgePieceFilter;

import privacy.PrivacyFacade;
import sdk.core.TagManager;
import standin.usertagserver.UserTagServer;

/**
 * From the start, once the privacy policy is agreed: the user tag SDK asks the user tag server
 * (stand-in) for the user's config; the tags of its answer reach UserTagData and its LUID is kept.
 */
@RunWith(HostRunner.class)
public class UserTagServerTest {

    @Test
    public void theServersTagsReachUserTagDataAndItsLuidIsKept() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(application);
        String luid = "";
        for (int i = 0; i < 200 && luid.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            luid = TagManager.get().getLuid(application);
        }
        assertFalse("no LUID kept", luid.isEmpty());
        assertEquals(1, UserTagServer.start().luids.size());
        assertEquals(UserTagServer.start().luids.values().iterator().next(), luid);
        // MyApplication's user tag init callback hears the LUID: the splash's sticky LUID event.
        for (int i = 0; i < 50 && EventBus.getDefault().getStickyEvent(EdgePieceFilter.class) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(EventBus.getDefault().getStickyEvent(EdgePieceFilter.class));
        // The stand-in tags the user with the country code the request sent.
        assertEquals(DeviceInfo2.getCountry(application).toUpperCase(Locale.US),
                TagManager.get().getUserTagData().getRemoteTagData().getAllTagData().get("country"));
    }
}
