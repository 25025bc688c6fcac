/*
 * A Task2 whose onRun dispatches on kind: 0 asks the AppSet client for the App Set ID and routes a
 * success into an IfvStore, and other kinds load install info. IfvStore schedules kind 0 on the
 * background executor.
 */
package io.bidmachine;

import android.content.Context;

import com.google.android.gms.appset.AppSet;

import tasks.Task2;

public final class HintClickListener implements Task2 {

    public final Object obj;
    public final Context context;
    public final int kind;
    public HintClickListener(int kind, Context context, Object obj) {
        this.kind = kind;
        this.obj = obj;
        this.context = context;
    }

    @Override
    public final void onRun() {
        switch(kind) {
            case 0: {
                // obj must be an IfvStore here and an InstallInfoProvider in the default case, or
                // the cast throws.
                IfvStore plugin = (IfvStore) obj;
                AppSet.getClient(context).getAppSetIdInfo()
                        .addOnSuccessListener(new AppSetIdListener(plugin));
                break;
            }
            default: {
                InstallInfoProvider.loadInfo((InstallInfoProvider) obj, context);
                break;
            }

        }

    }
}
