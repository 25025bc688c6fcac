package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.widget.TextView;

import app.adrevenue.BannerRevenueAction;
import app.auth2.ProviderType;
import app.login.callback.AuthResultCallback;
import ad.container.AdContainer;
import auth.impl.LoginTimings;
import util.StringFormatter;

import com.applovin.impl.m0_2;
import com.applovin.impl.n2_2;
import com.applovin.impl.n_2;
import com.applovin.impl.o_2;
import com.applovin.impl.u_2;
import com.applovin.impl.v2_2;
import com.applovin.impl.w2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.explorestack.protobuf.Struct;
import com.five_corp.ad.AdLoader;
import com.five_corp.ad.internal.context.p_2;
import com.five_corp.ad.internal.context.q_2;
import com.five_corp.ad.internal.context.s_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.Ordering;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.drarania.auth.result.AuthError;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;
import com.my.target.e1_2;
import com.my.target.lb_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.spannable.ImageSpan;
import com.yandex.div.core.view2.spannable.SpannedTextBuilder;

import io.bidmachine.Executable;
import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.BidMachineAnalytics;
import io.bidmachine.protobuf.InitResponse;
import io.bidmachine.protobuf.sdk.Configuration;
import io.bidmachine.t_2;
import io.bidmachine.z_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import media.BackgroundExecutor;

/**
 * One object serves many unrelated listener interfaces. The meaning of target and extra1..extra3
 * depends on which interface method the caller invokes, and each method casts them to the types
 * that call site needs, so a mismatched setup fails with ClassCastException. Where an interface
 * has two uses, type picks the branch.
 */
public final class TaskCallback implements PlayerTrackSelector.HintClickListener.Factory, com.applovin.impl.d.b_2, w2_2.a_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d.c, Continuation, NonNullConsumer, Executable, OnCompleteListener, ImageSpan.OnAccessibilityClickAction, q_2, com.five_corp.ad.internal.context.c, p_2, MaxAdRevenueListener, lb_2.a_2 {
    public final int type;
    public final Object target;
    public final Object extra1;
    public final Object extra2;
    public final Object extra3;

    public TaskCallback(int type, Object target, Object extra1, Object extra2, Object extra3) {
        this.type = type;
        this.target = target;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    /**
     * Type is fixed at 15 here, and the fields are stored out of argument order (placementId in
     * extra1, handler in extra2, context in extra3). a(String) reads them back in that same
     * layout.
     */
    public TaskCallback(e1_2 anchorRef, com.my.target.b_2 adEventHandler, Context context, String placementId) {
        this.type = 15;
        this.target = anchorRef;
        this.extra2 = adEventHandler;
        this.extra3 = context;
        this.extra1 = placementId;
    }

    @Override
    public final void accept(Object obj) {
        // Type 6 goes to WrapperResolver.d with the HashSet target. Every other type falls through
        // to WrapperResolver.a, so an unexpected type is never rejected.
        switch (this.type) {
            case 6:
                WrapperResolver.d((HashSet) this.target, (VastResult.Builder) this.extra1, (ParseResult) this.extra2, (NonNullConsumer) this.extra3, (VastResult) obj);
                return;
            default:
                WrapperResolver.a((WrapperResolver) this.target, (NonNullConsumer) this.extra1, (VastTree) this.extra2, (AdContainer) this.extra3, (VastResult) obj);
                return;
        }
    }

    @Override
    public final void perform() {
        SpannedTextBuilder.a((Div2View) this.target, (BindingContext) this.extra1, (TextView) this.extra2, (List) this.extra3);
    }

    @Override
    public final void execute(Object obj) {
        z_2 sdkConfig = (z_2) this.target;
        String advSdkKey = (String) this.extra1;
        InitResponse initResponse = (InitResponse) this.extra2;
        String sdkKey = (String) this.extra3;
        Context context = (Context) obj;
        // This dereference acts as a null check on o. It sits outside the try, so a null o throws
        // before any analytics work and is not swallowed.
        sdkConfig.o.getClass();
        // Catching Throwable means any failure in analytics setup, including a null advSdkKey at
        // the equals call, is dropped. The p.configure call below still runs either way.
        try {
            if (initResponse.hasSdkAnalyticConfigV2()) {
                Configuration sdkAnalyticConfigV2 = initResponse.getSdkAnalyticConfigV2();
                ArrayList monitors = t_2.a(sdkAnalyticConfigV2.getMonitorsList());
                ArrayList readers = t_2.b(sdkAnalyticConfigV2.getReadersList());
                Struct privateExt = initResponse.getExtras().getPrivate();
                String bpk = sdkAnalyticConfigV2.getBpk().getValue();
                BidMachineAnalytics.configure(context, new AnalyticsConfig(sdkKey, monitors, readers, bpk, privateExt));
                // Analytics is configured once per distinct key. When both keys are equal, the
                // second configure call is skipped instead of repeating the same key.
                if (!advSdkKey.equals(sdkKey)) {
                    BidMachineAnalytics.configure(context, new AnalyticsConfig(advSdkKey, monitors, readers, bpk, privateExt));
                }
            }
        } catch (Throwable ignored) {
            // Analytics setup failures are ignored.
        }
        sdkConfig.p.configure(context, initResponse);
    }

    @Override
    public final void a(Activity activity) {
        com.applovin.impl.l_2.b((v2_2) this.target, (n_2) this.extra1, (o_2) this.extra2, (com.applovin.impl.sdk.l_2) this.extra3, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        MaxAdapter maxAdapter = (MaxAdapter) this.target;
        String unitId = (String) this.extra1;
        // Revenue is not reported here. It is queued as a pending task under the unit id in
        // extra1, together with both extra strings.
        com.minovex.adsdk.mediation.applovinmax.b_2.registerPendingTask((String) this.extra1, new BannerRevenueAction(maxAdapter, unitId, maxAd, (String) this.extra2, (String) this.extra3));
    }

    @Override
    public final void a(com.five_corp.ad.internal.l_2 result) {
        // Type 11 passes the internal.ad.b_2/context.g pair. Any other type passes the a_2/s_2
        // pair, and both use the same AdLoader overload name.
        switch (this.type) {
            case 11:
                ((AdLoader) this.target).a((com.five_corp.ad.internal.ad.b_2) this.extra1, (com.five_corp.ad.internal.context.g) this.extra2, (com.five_corp.ad.j_2) this.extra3, result);
                return;
            default:
                ((AdLoader) this.target).a((com.five_corp.ad.internal.ad.a_2) this.extra1, (s_2) this.extra2, (com.five_corp.ad.j_2) this.extra3, result);
                return;
        }
    }

    @Override
    public final void a(s_2 contextState) {
        ((com.five_corp.ad.internal.adselector.a_2) this.target).a((com.five_corp.ad.internal.context.f) this.extra1, (com.five_corp.ad.internal.soundstate.a_2) this.extra2, (com.five_corp.ad.internal.adselector.b_2) this.extra3, contextState);
    }

    @Override
    public final void a(String value) {
        ((e1_2) this.target).a((com.my.target.b_2) this.extra2, (Context) this.extra3, (String) this.extra1, value);
    }

    @Override
    public final void a(n2_2 first, v2_2 second) {
        com.applovin.impl.l_2.d((com.applovin.impl.l_2) this.target, (com.applovin.impl.sdk.l_2) this.extra1, (n_2) this.extra2, (o_2) this.extra3, first, second);
    }

    @Override
    public final void a(com.applovin.impl.sdk.ad.b_2 ad, String value) {
        com.applovin.impl.sdk.e_2.a((com.applovin.impl.sdk.e_2) this.target, (com.applovin.impl.sdk.e_2.a_2) this.extra1, (com.applovin.impl.sdk.d.a_2) this.extra2, (u_2) this.extra3, ad, value);
    }

    @Override
    public final List create(int index, BackgroundExecutor trackGroup, int[] supports) {
        PlayerTrackSelector.SelectionParameters parameters = (PlayerTrackSelector.SelectionParameters) this.target;
        Ordering ordering = PlayerTrackSelector.ORDERING;
        // extra2 is indexed by the track group index, so it must have at least index + 1 entries
        // or this throws ArrayIndexOutOfBoundsException.
        return PlayerTrackSelector.PeldaTixPlugin.createForTrackGroup(index, trackGroup, parameters, supports, (String) this.extra1, ((int[]) this.extra2)[index], (Point) this.extra3);
    }

    @Override
    public final void onComplete(Task task) {
        // The target must be a FirebaseAuthUserCollisionException. It is held as its base type
        // because only getErrorCode is needed.
        FirebaseAuthException firebaseAuthException = (FirebaseAuthUserCollisionException) this.target;
        String email = (String) this.extra1;
        AuthResultCallback authResultCallback = (AuthResultCallback) this.extra2;
        LoginTimings loginTimings = (LoginTimings) this.extra3;
        ArrayList providers = new ArrayList();
        // A failed sign-in-method lookup is not fatal. The error below is still reported, just
        // without providers.
        if (task.isSuccessful()) {
            List<String> signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
            if (signInMethods != null) {
                for (String method : signInMethods) {
                    // A null entry in the list throws NullPointerException here, before it reaches
                    // the switch.
                    method.getClass();
                    // Only these three sign-in methods are mapped to providers. Any other method
                    // string is skipped.
                    switch (method) {
                        case "playgames.google.com":
                            providers.add(ProviderType.PLAYGAMES.getProviderId());
                            break;
                        case "google.com":
                            providers.add(ProviderType.GOOGLE.getProviderId());
                            break;
                        case "facebook.com":
                            providers.add(ProviderType.FACEBOOK.getProviderId());
                            break;
                    }
                }
            }
        }
        // This callback always ends in onFailed, whether or not the lookup succeeded. The
        // collision is reported as error 3007 carrying Firebase's own error code.
        AuthError authError = new AuthError(3007, firebaseAuthException.getErrorCode());
        HashMap extraInfo = StringFormatter.mapOf("email", email);
        // The providers key is added only when at least one provider matched, so callers see no
        // key rather than an empty list.
        if (!providers.isEmpty()) {
            extraInfo.put("providers", providers);
        }
        authError.setExtraInfo(extraInfo);
        authResultCallback.onFailed(authError, loginTimings);
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a_2.e((com.applovin.impl.privacy.cmp.a_2) this.target, (com.applovin.impl.privacy.cmp.a_2.a_3) this.extra1, (FormError) this.extra2, (m0_2) this.extra3, consentForm);
    }

    @Override
    public final Object then(Task task) {
        return ConfigFetchHandler.b((ConfigFetchHandler) this.target, (Task) this.extra1, (Task) this.extra2, (Date) this.extra3, task);
    }

}
