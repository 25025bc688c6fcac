/*
 * Forwards MediaDrm events to one of four handlers chosen by caseIndex, passing the stored target
 * and listener along with the event's session id, event type, extra value and data bytes.
 */
package app.dispatch4;

import android.media.MediaDrm;

import com.vallania.sdk.video.guava.fc_2;
import com.vallania.sdk.video.guava.p7_2;

import yads.mn0;
import yads.xx0;

public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final int caseIndex;
    public final Object target;
    public final Object listener;

    public DrmEventListener(int caseIndex, Object obj, Object obj2) {
        this.caseIndex = caseIndex;
        this.target = obj;
        this.listener = obj2;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        // Both target and listener are untyped; their runtime types must match the branch, or the
        // casts throw ClassCastException.
        switch (this.caseIndex) {
            case 0:
                ((fc_2) this.target).a((p7_2) this.listener, mediaDrm, sessionId, event, extra, data);
                return;
            case 1:
                ((xx0) this.target).a((mn0) this.listener, mediaDrm, sessionId, event, extra, data);
                return;
            case 2:
                io.bidmachine.media3.exoplayer.drm.h_2 wrapper = (io.bidmachine.media3.exoplayer.drm.h_2) this.target;
                io.bidmachine.media3.exoplayer.drm.g.c eventListener = (io.bidmachine.media3.exoplayer.drm.g.c) this.listener;
                // Case 2 passes the wrapper in place of the MediaDrm, so this listener does not
                // receive the platform object.
                eventListener.onEvent(wrapper, sessionId, event, extra, data);
                return;
            // Any index other than 0, 1 and 2 forwards to o_2.b with all the event arguments.
            default:
                io.oblatec.internal.f.o_2.b((io.oblatec.internal.f.o_2) this.target, (io.oblatec.internal.f.m_2.d) this.listener,
                        mediaDrm, sessionId, event, extra, data);
                return;
        }
    }
}
