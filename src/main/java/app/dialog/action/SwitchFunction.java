package app.dialog.action;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.OldUserGuideStrategy;

import app.res.ActivityTracker;
import app.library.LibraryFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializationException;

import ny.g0_2;
import ny.o2_2;
import ny.y0_2;

import ky.a_2;

import sw.u0_2;
import sw.y_2;

/**
 * Runs one of several unrelated no-argument actions chosen by kind; most return Unit, some return
 * a fresh object, and one always throws.
 */
public final class SwitchFunction implements Function0 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                // The source screen is read when the function is invoked, not when it is built, so
                // it reflects whichever activity is current at that moment.
                EventReporter.sendEventDlgShow("free_gem_dlg", "click", ActivityTracker.getInstance().getCurrentActivityAnalyzeSource());
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                OldUserGuideStrategy.INSTANCE.updateNotClickLibraryGuideCount();
                return Unit.INSTANCE;
            case 7:
                EventReporter.sendEventDlgShow("del_acc_cfm_dlg", "click", "account_scr");
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                EventReporter.sendEventDlgShow("watermark_dlg", "click", "game_finish_scr");
                return Unit.INSTANCE;
            case 10:
                EventReporter.sendEventDlgShow("push_guide_dlg", "auto", "library_scr");
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                EventReporter.sendEventDlgShow("login_guide_dlg", "auto", "game_finish_scr");
                return Unit.INSTANCE;
            case 14:
                EventReporter.sendEventDlgShow("logout_cfm_dlg", "click", "settings_scr");
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                // Kind 16 never returns; every call throws.
                throw new SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 17:
                // Static field read only; the value is not used
                int state = PuzzleNormalActivity.STATE;
                return Unit.INSTANCE;
            case 18:
                Iterable entries = kotlin.text.b_2.getEntries();
                // Sized from the entry count, or 10 if the entries are not a collection, and never
                // below 16.
                int capacity = kotlin.ranges.f.coerceAtLeast(u0_2.mapCapacity(y_2.collectionSizeOrDefault(entries, 10)), 16);
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (Object next : entries) {
                    // Keyed by each entry's b field; a later entry with the same key replaces the
                    // earlier value but keeps the first insertion position.
                    linkedHashMap.put(((kotlin.text.b_2) next).b, next);
                }
                return linkedHashMap;
            case 19:
                return new io.ktor.utils.io.b_2(false, 1, null);
            case 20:
                // Static field read only; the value is not used
                int initValue = kt.d.g;
                // Each call returns a new empty map, so callers never share one instance.
                return new LinkedHashMap();
            case 21:
                return Unit.INSTANCE;
            case 22:
                return new LinkedHashMap();
            case 23:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                try {
                    // A failure here is swallowed, and the map is returned empty either way.
                    MyApplication.getContext().getResources();
                } catch (Exception ignored) {
                }
                return linkedHashMap2;
            case 24:
                LibraryFragment.Companion companion2 = LibraryFragment.Companion;
                return Unit.INSTANCE;
            case 25:
                LibraryFragment.Companion companion3 = LibraryFragment.Companion;
                return Unit.INSTANCE;
            case 26:
                LibraryFragment.Companion companion4 = LibraryFragment.Companion;
                return Unit.INSTANCE;
            case 27:
                ot.h_2.b_2 companion5 = ot.h_2.Companion;
                return g0_2.createSimpleEnumSerializer("io.ktor.http.CookieEncoding", ot.k_2.values());
            case 28:
                ot.h_2.b_2 companion6 = ot.h_2.Companion;
                o2_2 elementSerializer = o2_2.a;
                // The second serializer is the nullable form of the first.
                return new y0_2<>(elementSerializer, a_2.getNullable(elementSerializer));
            default:
                // Negative kinds and any kind above 28 end up here.
                return new ArrayList();
        }
    }
}
