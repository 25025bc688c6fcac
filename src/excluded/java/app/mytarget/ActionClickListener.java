/*
 * Turns a click into a call on the static d8_2.a or d8_2.b, passing the stored owner and the
 * clicked view. Mode 0 picks a, and any other mode picks b.
 */
package app.mytarget;

import android.view.View;

import com.my.target.d8_2;

public final class ActionClickListener implements View.OnClickListener {
	
	public final int mode;
	public final d8_2 owner;
	
	public ActionClickListener(d8_2 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
		
	}

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
        	case 0:
        		d8_2.a(this.owner, view);
        		return;
            default :
                d8_2.b(this.owner, view);
        }
    }
}
