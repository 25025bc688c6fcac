package com.minovex.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessaging;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.push.fcm.service.MinovexPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import config.PushConfig;
import privacy.PrivacyFacade;
import sdk.core.TagManager;
import standin.pushserver.PushServer;
import usertag.ConfigResult;
import usertag.processor.DeviceTagProcessor;

/**
 * Push token registration: once the user-tag answer brings the LUID, the kit's push start fetches
 * the FCM token and registers it with the push server (the stand-in); a new token that FCM hands
 * to MinovexPushService is registered again.
 */
@RunWith(HostRunner.class)
public class PushTokenRegisterTest {
    @Test
    public void tokenReachesThePushServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(app);
        // The user-tag server's answer (its request chain is not built yet) brings the LUID.
        ConfigResult answer = new ConfigResult();
        answer.setUserProp(new ConfigResult.UserProp());
        answer.getUserProp().setLuid("luid-kept");
        new DeviceTagProcessor(TagManager.get().getUserTagData()).setConfig(answer);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        PushServer server = PushServer.start();
        awaitToken(server, token);
        assertNotNull(server.productions.get("luid-kept"));
        // The registration is kept once the server's answer has arrived.
        PushConfig config = PushConfig.getInstance();
        for (int i = 0; i < 300 && config.checkDataChange(config.getRequestData()); i++) {
            HostRunner.idle();
        }

        Robolectric.buildService(MinovexPushService.class).create().get().onNewToken("fcm-token-2");
        awaitToken(server, "fcm-token-2");
    }

    private static void awaitToken(PushServer server, String token) {
        for (int i = 0; i < 300 && !token.equals(server.tokens.get("luid-kept")); i++) {
            HostRunner.idle();
        }
        assertEquals("the push server holds the token", token, server.tokens.get("luid-kept"));
    }
}
