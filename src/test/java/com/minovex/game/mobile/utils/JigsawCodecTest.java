/*
 * Encodes a small JSON payload that holds a non-ASCII letter and a question mark, then checks that
 * decoding the result gives back exactly the same string.
 */
package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share link's payload codec: what one player encodes, another decodes unchanged. */
@RunWith(RobolectricTestRunner.class)
public class JigsawCodecTest {
    @Test
    public void sharedPayloadSurvivesTheLink() {
        String payload = "{\"uid\":\"p1\",\"name\":\"Zoë?\"}";
        String encoded = JigsawCodec.INSTANCE.encodeBase64ForJigsaw(payload);
        // The encoded text must carry no '=' padding, so the decode that follows has to work
        // without it.
        assertFalse(encoded.contains("="));
        assertEquals(payload, JigsawCodec.INSTANCE.decodeBase64ForJigsaw(encoded));
    }
}
