/*
 * When run, calls owner.b for mode 0 and owner.a for any other mode.
 */
package app.mytarget;

import com.my.target.s9_2;

public final class ReportingTask implements Runnable {

	public final int mode;
	public final s9_2 owner;

	public ReportingTask(s9_2 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				this.owner.b();
				return;
			default :
				this.owner.a();
		}
	}
}
