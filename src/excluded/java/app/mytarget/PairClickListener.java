/*
 * Forwards a click to the owner together with the stored item. Mode 0 calls owner.a(item, view),
 * and any other mode calls owner.b(item, view).
 */
package app.mytarget;

import android.view.View;

import com.my.target.l4_2;
import com.my.target.w4_2;

public final class PairClickListener implements View.OnClickListener {
	
	public final int mode;
	public final w4_2 owner;
	public final l4_2 item;
	
	public PairClickListener(w4_2 owner, l4_2 item, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.item = item;
	}

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            	this.owner.a(this.item, view);
            	return;
            default :
            	this.owner.b(this.item, view);
        }
    }
}
