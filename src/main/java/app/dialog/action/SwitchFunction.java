/*
 * invoke delegates to invokeAny, which switches on the kind fixed at construction and discards
 * whatever that branch returns, so every caller sees Unit unless the branch throws. The visible
 * side effects are analytics events sent through EventReporter and one update to the shared
 * OldUserGuideStrategy singleton; the remaining cases only build or read values.
 */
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

/**
 * Runs one of several unrelated no-argument actions chosen by kind and returns Unit; the fresh
 * objects some kinds build are dropped, and one kind always throws.
 */
public final class SwitchFunction implements Function0<Unit> {
    /**
     * Picks the branch in invokeAny; it is final, so one instance always runs the same action.
     */
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // The branch result, such as a new LinkedHashMap or ArrayList, is dropped here, and only
        // an exception from the branch reaches the caller.
        invokeAny();
        return Unit.INSTANCE;
    }

    private Object invokeAny() {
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
                // The screen source is read from ActivityTracker when invoke runs, not when the
                // function is built, so it reflects whichever activity is current at that moment.
                EventReporter.sendEventDlgShow("free_gem_dlg", "click", ActivityTracker.getInstance().getCurrentActivityAnalyzeSource());
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                // Updates a guide counter on a singleton shared across the app, so each call
                // changes state seen by other code.
                OldUserGuideStrategy.INSTANCE.updateNotClickLibraryGuideCount();
                return Unit.INSTANCE;
            // Kinds 4, 7, 9 and 14 report a "click" trigger, while kinds 10 and 13 report "auto".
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
                // Kind 16 is the one that throws: SerializationException leaves invoke, so a
                // caller that builds this kind gets the exception instead of Unit.
                throw new SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 17:
                // Static field read only; the value is not used
                int state = PuzzleNormalActivity.DEFAULT_VALUE;
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return new LinkedHashMap();
            case 23:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                try {
                    // Any exception from looking up the resources is swallowed, so kind 23 always
                    // completes with an empty map.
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
            default:
                // Negative kinds, 18 to 20, and any kind above 26 end up here.
                return new ArrayList();
        }
    }
}
