/*
 * Implements many listener interfaces in one class, holding one untyped target and an int mode.
 * Each callback casts the target to the type its branch expects and forwards the call. A given
 * mode therefore works only with the methods and target type it was created for. The methods that
 * take a Context, a View with an int, or a plain Object ignore mode entirely.
 */
package app.mytarget;

import android.content.Context;
import android.view.View;

import com.my.target.InstreamResearch;
import com.my.target.a1_2;
import com.my.target.a3_2;
import com.my.target.a5_2;
import com.my.target.b1_2;
import com.my.target.bc_2;
import com.my.target.c8_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.d8_2;
import com.my.target.d9_2;
import com.my.target.dc_2;
import com.my.target.e3_2;
import com.my.target.f1_2;
import com.my.target.f5;
import com.my.target.g5;
import com.my.target.gc_2;
import com.my.target.j0;
import com.my.target.j3_2;
import com.my.target.l1_2;
import com.my.target.m8_2;
import com.my.target.q6_2;
import com.my.target.q8_2;
import com.my.target.ra_2;
import com.my.target.s3_2;
import com.my.target.s6;
import com.my.target.t_2;
import com.my.target.u3_2;
import com.my.target.u7_2;
import com.my.target.ua_2;
import com.my.target.x0_2;
import com.my.target.x_2;
import com.my.target.y5_2;
import com.my.target.y8_2;

// One listener class shared by many callbacks; the mode selects which target method is invoked.
public final class MyTargetListenerAdapter implements s3_2.b_2, a3_2.b_2, f1_2.a_2, a1_2.a_2, dc_2.a_2, l1_2, m8_2, gc_2.d, f5.b_2, com.my.target.d.a_2, j0.e_2.a_2, q8_2.a_2, com.my.target.l_2.b_2, s6.b_2.a_2, x_2.a_2, x0_2.a_2 {

    public final int mode;
    public final Object target;

    public MyTargetListenerAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void a() {
        // Modes 3, 8, 10, 12, 13, 16 and 17 each have their own branch. Every other mode,
        // including 0, falls through to the static y8_2.a, so the target must then be a y8_2.
        switch (this.mode) {
            case 3 :
                ((b1_2) this.target).a();
                return;
            case 8 :
                ((MyTargetActivity)this.target).finish();
                return;
            case 10 :
                ((f5)this.target).a();
                return;
            case 12 :
            	((j0)this.target).g();
                return;
            case 13 :
                ((j3_2)this.target).h();
                return;
            case 16 :
                s6.g((s6)this.target);
                return;
            case 17 :
                ((u7_2)this.target).b();
                return;
            default :
            	y8_2.a((y8_2)this.target);
                return;
        }
    }

    @Override
    public final void b() {
        // Only mode 2 goes to a5_2.g; every other mode casts the target to q6_2.e_2.
        switch (this.mode) {
        	case 2 :
        		((a5_2)this.target).g();
            	return;
            default :
        		((q6_2.e_2)this.target).e();
        }
    }

	@Override
	public final void a(Context context) {
		((g5) this.target).a(context);
	}

	@Override
	public final void a(View view, int i) {
		((d9_2) this.target).a(view, i);
	}

	@Override
	public final void a(t_2 ad, com.my.target.m_2 info) {
		// Mode 0 expects an InstreamResearch target and a u3_2 ad; other modes expect a ra_2
		// target and a ua_2 ad.
		switch (this.mode) {
		case 0:
			((InstreamResearch) this.target).a((u3_2) ad, info);
			return;
		default :
			((ra_2) this.target).a((ua_2) ad, info);
		}
	}

	@Override
	public final void a(Object obj) {
		((c8_2) this.target).a((y5_2) obj);
	}

	@Override
	public final void a(boolean z) {
		// Modes 1, 4 and 6 pick a3_2, bc_2 and d8_2; all other modes expect an e3_2 target.
		switch (this.mode) {
		case 1:
			((a3_2) this.target).a(z);
			return;
		case 4:
			((bc_2) this.target).a(z);
			return;
		case 6:
			((d8_2) this.target).a(z);
			return;
		default :
			((e3_2) this.target).a(z);
		}
	}
}
