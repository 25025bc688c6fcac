/*
 * Exposes e8_2's boolean tests as an fk predicate: caseIndex 0 tests a String, any other index a
 * Map.Entry.
 */
package app.dispatch4;

import com.vallania.sdk.video.guava.e8_2;
import com.vallania.sdk.video.guava.fk;

import java.util.Map;

public final class EntryFilter implements fk {
    public final int caseIndex;

    public EntryFilter(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean a(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return e8_2.a((String) obj);
            // Any nonzero index requires a Map.Entry argument, or the cast fails.
            default:
                return e8_2.a((Map.Entry) obj);
        }
    }
}
