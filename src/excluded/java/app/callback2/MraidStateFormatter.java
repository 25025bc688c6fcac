/*
 * Turns an MRAID state enum value into its lowercase string form.
 */
package app.callback2;

import androidx.annotation.NonNull;

import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;

public final class MraidStateFormatter {

    @NonNull
    public static String stateToString(@NonNull MraidStateMachineFactory.State state) {
        // A null state throws NullPointerException at the switch, and an enum constant with no
        // case here throws IllegalArgumentException naming it, so a new state needs its own case.
        switch (state) {
            case HIDDEN: {
                return "hidden";
            }

            case EXPANDED: {
                return "expanded";
            }

            case RESIZED: {
                return "resized";
            }

            case DEFAULT: {
                return "default";
            }

            case LOADING: {
                return "loading";
            }
            default: {
                throw new IllegalArgumentException("Unknown state: " + state);
            }
        }
    }
}
