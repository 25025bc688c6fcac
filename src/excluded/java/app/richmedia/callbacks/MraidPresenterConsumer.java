/*
 * Binds one MRAID presenter to a kind number, so that accept forwards its single argument to one
 * of six static presenter helpers. The argument's type must match the kind: a content view for 0
 * and for the default branch, a Whatever for 1 to 3, and a Boolean for 4.
 */
package app.richmedia.callbacks;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class MraidPresenterConsumer implements Consumer
{
    public final int kind;
    public final MraidPresenterImpl presenter;

    public MraidPresenterConsumer(MraidPresenterImpl presenter, int kind)
    {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object easy)
    {
        switch (kind)
        {
            case 0:
                MraidPresenterImpl.d(presenter, (RichMediaAdContentView) easy);
                break;
            case 1:
                MraidPresenterImpl.h(presenter, (Whatever) easy);
                break;
            case 2:
                MraidPresenterImpl.e(presenter, (Whatever) easy);
                break;
            case 3:
                MraidPresenterImpl.l(presenter, (Whatever) easy);
                break;
            case 4:
                MraidPresenterImpl.c(presenter, (Boolean) easy);
                break;
            // Every kind outside 0 to 4 lands here, and its argument is cast to a content view.
            default:
                MraidPresenterImpl.i(presenter, (RichMediaAdContentView) easy);
                break;
        }
    }
}
