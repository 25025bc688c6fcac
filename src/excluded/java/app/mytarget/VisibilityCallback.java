/*
 * Passes the boolean from a3_2.b_2 on to the owner: mode 0 calls owner.c, and any other mode calls
 * owner.b.
 */
package app.mytarget;

import com.my.target.a3_2;
import com.my.target.r7_2;

public final class VisibilityCallback implements a3_2.b_2 {

	public final int mode;
	public final r7_2 owner;

	public VisibilityCallback(r7_2 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void a(boolean z) {
		switch (this.mode) {
			case 0:
				this.owner.c(z);
				return;
			default :
				this.owner.b(z);
		}
	}
}
