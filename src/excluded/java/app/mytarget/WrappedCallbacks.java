/*
 * Pairs a target with one fixed argument and implements five callback interfaces. Each callback
 * casts both the target and the argument to the types it needs, then forwards the call. An
 * instance therefore works only through the interface that matches what it was built with.
 */
package app.mytarget;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;
import com.my.target.f1_2;
import com.my.target.g7_2;
import com.my.target.hc_2;
import com.my.target.j0;
import com.my.target.l1_2;
import com.my.target.l3_2;
import com.my.target.nb_2;
import com.my.target.o0_2;
import com.my.target.p3_2;
import com.my.target.t_2;
import com.my.target.v5_2;

public final class WrappedCallbacks implements f1_2.a_2, j0.d, com.my.target.l_2.b_2, l1_2, o0_2 {

	public final Object target;
	public final Object argument;

	public WrappedCallbacks(Object target, Object argument) {
		this.target = target;
		this.argument = argument;
	}

	@Override
	public Object a(Object view, Object insets) {
		// The insets handler returns the target's result unchanged, with argument used as the
		// FrameLayout.
		return ((MyTargetActivity.a_2)this.target).a((FrameLayout)this.argument, (View) view, (WindowInsets) insets);
	}

	@Override
	public void b() {
		((g7_2)this.target).b((com.my.target.k_2)this.argument);
	}

	@Override
	public void a() {
		((hc_2)this.target).d((String)this.argument);
	}

	@Override
	public void a(t_2 ad, com.my.target.m_2 info) {
		((l3_2)this.target).b((v5_2)this.argument, (p3_2)ad, info);
	}

	/**
	 * The incoming object is cast to com.my.target.b_2 and passed after the argument.
	 */
	@Override
	public void a(Object obj) {
		((nb_2)this.target).a((nb_2.a_2)this.argument, (com.my.target.b_2)obj);
	}

}
