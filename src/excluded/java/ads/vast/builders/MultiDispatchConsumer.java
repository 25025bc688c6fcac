/*
 * Serves as one callback object for several unrelated interfaces. Each instance stores an action
 * code and two captured objects. Whichever interface method is called casts those objects to the
 * types it expects and forwards them, often with the call's own argument, to a static helper or a
 * listener. The methods a(int, ...), get, invoke(Object) and a(Object) switch on the action, while
 * the rest ignore it. Calling a method whose casts do not match the captured objects throws
 * ClassCastException.
 */
package ads.vast.builders;

import com.explorestack.protobuf.MessageOrBuilder;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.vallania.sdk.video.exo.b2_2;
import com.vallania.sdk.video.exo.i1_2;
import com.vallania.sdk.video.exo.u2_2;
import com.vallania.sdk.video.exo.v1_2;
import com.vallania.sdk.video.exo.x1_2;
import com.vallania.sdk.video.guava.fh;
import com.vallania.sdk.video.guava.n0_2;
import com.vallania.sdk.video.guava.p0_2;
import com.vallania.sdk.video.guava.ps_2;
import com.vallania.sdk.video.guava.q6_2;
import com.vallania.sdk.video.guava.r8_2;
import com.vallania.sdk.video.guava.th;
import com.vallania.sdk.video.guava.w8_2;
import com.vallania.sdk.video.guava.we_2;
import com.vallania.sdk.video.guava.wp_2;
import com.vallania.sdk.video.guava.xb_2;
import com.vallania.sdk.video.guava.xe_2;
import com.vallania.sdk.video.guava.z5_2;
import com.vallania.sdk.video.guava.z8_2;

import io.bidmachine.AdRequest;
import io.bidmachine.ApiRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineAd;
import io.bidmachine.NetworkConfig;
import io.bidmachine.b1_2;
import io.oblatec.internal.b.j0;
import io.oblatec.internal.b.l0_2;

import java.net.URLConnection;
import java.util.List;

import yn.k0;
import yn.o0_2;

public final class MultiDispatchConsumer implements NonNullConsumer, we_2, xe_2, w8_2, us.b_2,
        io.oblatec.internal.q0.o_2.a_2, com.vallania.sdk.flow.components.helper.n_2, bo.o_2.a_2, bo.o_2.b_2 {

    /**
     * Selects the branch inside each switching method, and its meaning differs per method: for
     * example, 11 matters in the list-returning a, while 13 to 18 matter in get.
     */
    public final int action;
    /**
     * Captured when the instance is built and cast at call time to whatever type the chosen branch
     * needs; second is treated the same way.
     */
    public final Object first;
    public final Object second;

    public MultiDispatchConsumer(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the list built by z8_2.a. Action 11 passes second as an int array, and any other
     * action passes it as a String, which selects a different overload.
     */
    @Override
    public List a(int i, wp_2 group, int[] values) {
        switch (this.action) {
            case 11:
                return z8_2.a((r8_2) this.first, (int[]) this.second, i, group, values);
            default:
                return z8_2.a((r8_2) this.first, (String) this.second, i, group, values);
        }
    }

    /**
     * Ignores the action: first is always cast to the VideoClicks.Builder and second to the List
     * that go with the ParseResult to VideoClicksParser.b.
     */
    @Override
    public void accept(Object obj) {
        VideoClicksParser.b((VideoClicks.Builder) this.first, (List) this.second, (ParseResult) obj);
    }

    /**
     * Builds a value only when asked, from the captured pair. Case 15 and the default return
     * formatted text; for example, with first "X" the default returns "[X] " followed by b1_2.b's
     * rendering of second.
     */
    @Override
    public Object get() {
        switch (this.action) {
            case 13:
                return AdRequest.a((String) this.first, (Double) this.second);
            case 14:
                return AdRequest.d((NetworkConfig) this.first, (String) this.second);
            case 15:
                return String.format("processClosed (%s) - %s", new Object[]{((io.bidmachine.e_2.b_2) this.first).l, (io.bidmachine.e_2) this.second});
            case 16:
                return ApiRequest.a((Throwable) this.first, (URLConnection) this.second);
            case 17:
                return BidMachine.c((String) this.first, (List) this.second);
            case 18:
                return BidMachineAd.a((BidMachineAd) this.first, (String) this.second);
            default:
                return String.format("[%s] %s", new Object[]{(String) this.first, b1_2.b((MessageOrBuilder) this.second)});
        }
    }

    /**
     * Wraps the flags with the collector's g field into an events object, then passes it with the
     * captured player to the argument's onEvents.
     */
    @Override
    public void invoke(Object obj, yn.o_2 flags) {
        jo.v_2 collector = (jo.v_2) this.first;
        yn.a0_2 player = (yn.a0_2) this.second;
        ((jo.b_2) obj).onEvents(player, new jo.b_2.b_3(flags, collector.g));
    }

    /**
     * Calls h on the captured first object with the second as its argument; neither the action nor
     * any call argument is involved.
     */
    @Override
    public void a() {
        ((com.vallania.sdk.base.common.c0_2) this.first).h((com.vallania.sdk.flow.context.a_2) this.second);
    }

    /**
     * Treats the argument as the listener to notify. Action 20 instead forwards all three objects
     * to a static helper. Every other case reads an event time from first and a payload from
     * second.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.action) {
            case 20:
                io.oblatec.internal.b.p_2.a((j0) this.first, (io.oblatec.internal.n0.h_2) this.second, (l0_2.c) obj);
                return;
            case 22: {
                jo.b_2.a_2 eventTime = (jo.b_2.a_2) this.first;
                ao.b_2 cues = (ao.b_2) this.second;
                ((jo.b_2) obj).onCues(eventTime, cues);
                return;
            }
            case 23: {
                jo.b_2.a_2 eventTime = (jo.b_2.a_2) this.first;
                o0_2 videoSize = (o0_2) this.second;
                jo.b_2 listener = (jo.b_2) obj;
                listener.onVideoSizeChanged(eventTime, videoSize);
                // Reports the size a second time through the five-argument overload, passing the
                // size's a, b and c fields with 0 in the fourth position, so the listener receives
                // both forms.
                listener.onVideoSizeChanged(eventTime, videoSize.a, videoSize.b, 0, videoSize.c);
                return;
            }
            case 25:
                ((jo.b_2) obj).onPlaybackParametersChanged((jo.b_2.a_2) this.first, (yn.z_2) this.second);
                return;
            case 26:
                ((jo.b_2) obj).onTracksChanged((jo.b_2.a_2) this.first, (k0) this.second);
                return;
            case 27:
                ((jo.b_2) obj).onMetadata((jo.b_2.a_2) this.first, (yn.u_2) this.second);
                return;
            case 28:
                ((jo.b_2) obj).onDeviceInfoChanged((jo.b_2.a_2) this.first, (yn.l_2) this.second);
                return;
            default:
                ((jo.b_2) obj).onTrackSelectionParametersChanged((jo.b_2.a_2) this.first, (yn.j0) this.second);
                return;
        }
    }

    /**
     * Every case calls an overload of q6_2.a with first as the n0_2 and the argument as the p0_2.
     * The action only decides which type second is cast to, and that picks the overload. Code 6
     * and any other unlisted code fall to the default, which expects a List.
     */
    @Override
    public void a(Object obj) {
        switch (this.action) {
            case 1:
                q6_2.a((n0_2) this.first, (fh) this.second, (p0_2) obj);
                return;
            case 2:
                q6_2.a((n0_2) this.first, (u2_2) this.second, (p0_2) obj);
                return;
            case 3:
                q6_2.a((n0_2) this.first, (i1_2) this.second, (p0_2) obj);
                return;
            case 4:
                q6_2.a((n0_2) this.first, (th) this.second, (p0_2) obj);
                return;
            case 5:
                q6_2.a((n0_2) this.first, (x1_2) this.second, (p0_2) obj);
                return;
            case 7:
                q6_2.a((n0_2) this.first, (z5_2) this.second, (p0_2) obj);
                return;
            case 8:
                q6_2.a((n0_2) this.first, (v1_2) this.second, (p0_2) obj);
                return;
            case 9:
                q6_2.a((n0_2) this.first, (ps_2) this.second, (p0_2) obj);
                return;
            default:
                q6_2.a((n0_2) this.first, (List) this.second, (p0_2) obj);
                return;
        }
    }

    /**
     * Uses first as a q6_2 instance rather than calling a static helper, and calls its a with
     * second, the argument and the given listener.
     */
    @Override
    public void a(Object obj, xb_2 listener) {
        ((q6_2) this.first).a((b2_2) this.second, (p0_2) obj, listener);
    }
}
