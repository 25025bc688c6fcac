/*
 * Forwards a load result to one of two owner types, passing the stored promo ad and scale along
 * with the loaded ad and its info.
 */
package app.mytarget;

import com.my.target.c3_2;
import com.my.target.h3_2;
import com.my.target.l3_2;
import com.my.target.p3_2;
import com.my.target.t_2;
import com.my.target.v5_2;
import com.my.target.w3_2;

public final class AdLoadListener2 implements com.my.target.l_2.b_2 {

    public final int mode;
    public final t_2 promoAd2;
    public final Object owner;
    public final float scale;

    public AdLoadListener2(Object owner, t_2 promoAd, float scale, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.promoAd2 = promoAd;
        this.scale = scale;
    }

    @Override
    public final void a(t_2 ad, com.my.target.m_2 info) {
        // Mode 0 casts to c3_2, w3_2 and h3_2, and other modes cast to l3_2, v5_2 and p3_2. Types
        // that do not match throw ClassCastException.
        switch (this.mode) {
            case 0:
                ((c3_2)this.owner).a((w3_2)this.promoAd2, this.scale, (h3_2)ad, info);
                return;
            default :
            	((l3_2)this.owner).a((v5_2)this.promoAd2, this.scale, (p3_2)ad, info);
        }
    }
}
