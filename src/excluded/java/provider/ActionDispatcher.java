/*
 * One class serves several callback interfaces, and the integer type fixed at construction picks
 * the branch that most callbacks take. Bundle decoding, invoke, onCompleted and onSuccess each
 * switch on type, while evaluate and createPostRequest delegate the same way for every type. In
 * onCompleted, a true result either starts a logger or sets one of three static FlagStore flags,
 * and false does nothing further; no branch here clears those flags. onFailed has no effect.
 */
package provider;

import android.os.Bundle;

import app.base.PrefsStore;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.drarania.auth.result.AuthError;

import events.EventLogger;

import io.oblatec.internal.b.k0;
import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.n_2;
import io.oblatec.internal.b.o0_2;
import io.oblatec.internal.b.p_2;
import io.oblatec.internal.b.t_2;
import io.oblatec.internal.b.v0_2;
import io.oblatec.internal.b.v_2;
import io.oblatec.internal.b.x0_2;
import io.oblatec.internal.b.y0_2;
import io.oblatec.internal.b.z0_2;
import io.oblatec.internal.b.z_2;
import io.oblatec.internal.q0.o_2;

import org.json.JSONObject;

import sdk.FlagStore;

public final class ActionDispatcher implements io.oblatec.internal.b.g.a_2, o_2.a_2, io.oblatec.internal.x.g.a_2, FlagStore.Callback,
        com.facebook.internal.l_2.a_2, SuccessCallback, LoginFailureCallback {
  /**
   * Chosen by the creator and never changed; each switch gives its own meaning to a value, and
   * unmatched values fall through to that switch's default.
   */
  public final int type;

  public ActionDispatcher(int i) {
    this.type = i;
  }

  private final void noOp() {}

  @Override
  public GraphRequest createPostRequest(
      AccessToken paramAccessToken,
      String paramString,
      JSONObject paramJSONObject,
      GraphRequest.Callback paramb) {
    FlagStore instance = FlagStore.INSTANCE;
    // Builds the request through the GraphRequest companion factory with the same arguments and
    // does not depend on type.
    return GraphRequest.Companion.newPostRequest(paramAccessToken, paramString, paramJSONObject, paramb);
  }

  @Override
  public boolean evaluate(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    // Forwards all five arguments to a static helper, whatever the type.
    return io.oblatec.internal.x.g.b(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5);
  }

  @Override
  public io.oblatec.internal.b.g fromBundle_2(Bundle bundle) {
    // Types 0 to 5 and 8 to 18 each pick a factory; any other value, including 6 and 7, falls
    // through to the final call.
    switch (type) {
      case 0: return k0.a(bundle);
      case 1: return l0_2.b_2.a(bundle);
      case 2: return l0_2.f.a(bundle);
      case 3: return io.oblatec.internal.b.m_2.a(bundle);
      case 4: return new n_2(bundle);
      case 5: return o0_2.a(bundle);
      case 8: return t_2.a(bundle);
      case 9: return v_2.b(bundle);
      case 10: return v0_2.b(bundle);
      case 11: return x0_2.b(bundle);
      case 12: return y0_2.a(bundle);
      case 13: return y0_2.b_2.a(bundle);
      case 14: return y0_2.d.a(bundle);
      case 15: return z_2.a(bundle);
      case 16: return z_2.d.a(bundle);
      case 17: return z_2.g.a(bundle);
      case 18: return z0_2.a(bundle);
    }
    return z0_2.a_2.a(bundle);
  }

  @Override
  public void invoke(Object param) {
    // Type 6 hands the argument to a static p_2 call and any other type calls onSeekProcessed on
    // it; in both cases an argument that is not an l0_2.c throws ClassCastException.
    switch (type) {
      case 6: p_2.b((l0_2.c) param); break;
      default: ((l0_2.c) param).onSeekProcessed(); break;
    }
  }

  @Override
  public void onCompleted(boolean paramBoolean) {
    // Types 22 and 23 start a logger on success, types 24 and 25 set flagOne and flagTwo, and any
    // other type sets flagThree.
    switch (type) {
      default: {
        if (paramBoolean) {
          FlagStore.flagThree = true;
        } else {
          // Accesses the shared instance without using it.
          FlagStore instance = FlagStore.INSTANCE;
        }

        return;
      }
      case 22: {
        FlagStore instance = FlagStore.INSTANCE;
        if (paramBoolean) {
          EventLogger.start();
        }

        return;
      }
      case 23: {
        FlagStore instance = FlagStore.INSTANCE;
        if (paramBoolean) {
          com.facebook.appevents.l_2.start();
        }

        return;
      }
      case 24: {
        if (paramBoolean) {
          FlagStore.flagOne = true;
        } else {
          FlagStore instance = FlagStore.INSTANCE;
        }

        return;
      }
      case 25: {
        if (paramBoolean) {
          FlagStore.flagTwo = true;
        } else {
          FlagStore instance = FlagStore.INSTANCE;
        }

        return;
      }
    }
  }

  @Override
  public void onFailed(AuthError authError) {

  }

  @Override
  public void onSuccess() {
    // Only type 27 acts, overwriting the stored login cookie preference; every other type ignores
    // success.
    switch (type) {
      case 27:
        PrefsStore.setString("SP_LOGIN_COOKIE", "");
        break;
    }
  }
}
