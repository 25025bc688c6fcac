/*
 * Builds a log message for a session milestone lazily, only when get is called. Kind 0 yields the
 * new-session text and any other kind the pause-session text.
 */
package session.milestone;

import messages.MessageSupplier;

public final class MilestoneMessageSupplier implements MessageSupplier {

    public final int kind;
    public final SessionMilestone milestone;

    public MilestoneMessageSupplier(final SessionMilestone milestone, final int kind) {
        this.kind = kind;
        this.milestone = milestone;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final SessionMilestone milestone = this.milestone;
        switch (kind) {
            case 0:
                // Static read kept for its class-initialization side effect.
                int value = SessionTracker.initMarker;
                return "New session, milestone updated:\n" + milestone;
            default:
                // Repeats the static read from case 0 so both branches touch SessionTracker before
                // building the message.
                value = SessionTracker.initMarker;
                return "Pause session, milestone updated:\n" + milestone;
        }
    }
}
