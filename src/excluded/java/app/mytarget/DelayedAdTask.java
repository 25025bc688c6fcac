/*
 * Captures the arguments for a call to owner.a so that the call can run later as a Runnable. Every
 * field is fixed at construction.
 */
package app.mytarget;

import android.content.Context;

import com.my.target.bb_2;
import com.my.target.h0_2;
import com.my.target.o_2;

import java.util.List;
import java.util.Map;

public final class DelayedAdTask implements Runnable {

	public final int mode;
	public final bb_2 owner;
	public final Object payload;
	public final List items;
	public final Map extras;
	public final int position;
	public final Context context;

	public DelayedAdTask(bb_2 owner, List items, Map extras, Object payload, int position, Context context, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.items = items;
		this.extras = extras;
		this.payload = payload;
		this.position = position;
		this.context = context;
	}

	@Override
	public final void run() {
		// The payload cast decides which overload of owner.a is bound at compile time. Mode 0
		// needs an h0_2 payload and other modes need an o_2; a mismatch throws ClassCastException.
		switch (this.mode) {
			case 0: {
				h0_2 data = (h0_2) this.payload;
				int index = this.position;
				Context context = this.context;
				this.owner.a(this.items, this.extras, data, index, context);
				return;
			}
			default : {
				o_2 data = (o_2) this.payload;
				int index = this.position;
				Context context = this.context;
				this.owner.a(this.items, this.extras, data, index, context);
			}
		}
	}
}
