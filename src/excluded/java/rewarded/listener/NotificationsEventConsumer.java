/*
 * Binds a RewardedAdEventListenerNotifications instance and an id, so that each accept call passes
 * that instance and the given EventListener to one static method of the notifications class. The
 * id, fixed at construction, decides which method is called.
 */
package rewarded.listener;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;

public final class NotificationsEventConsumer implements Consumer<EventListener> {


    public final int id;
    public final  RewardedAdEventListenerNotifications notifications;

    public NotificationsEventConsumer(RewardedAdEventListenerNotifications notifications, int id) {
        this.id = id;
        this.notifications = notifications;
    }

    @Override
    public final void accept(EventListener eventListener) {
        // Ids 0, 1, 2, 3 and 4 map to g, b, e, d and h in that order. Any other id, negative ones
        // included, takes the default branch and calls a. The case order in the source has no
        // effect on which branch is chosen.
        switch (id) {
            default: {
                RewardedAdEventListenerNotifications.a(notifications, eventListener);
                return;
            }
            case 0: {
                RewardedAdEventListenerNotifications.g(notifications, eventListener);
                return;
            }
            case 4: {
                RewardedAdEventListenerNotifications.h(notifications, eventListener);
                return;
            }
            case 1: {
                RewardedAdEventListenerNotifications.b(notifications, eventListener);
                return;
            }
            case 3: {
                RewardedAdEventListenerNotifications.d(notifications, eventListener);
                return;
            }
            case 2: {
                RewardedAdEventListenerNotifications.e(notifications, eventListener);
                return;
            }
        }
    }
}
