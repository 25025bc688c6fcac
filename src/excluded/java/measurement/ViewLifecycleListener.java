/*
 * Listens to one ad view through its lifecycle, from creation and insertion into a container to
 * readiness, showing, clicks, errors and destruction.
 */
package measurement;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adevents.AdError2;

import java.io.Serializable;

public interface ViewLifecycleListener<ViewType extends View> extends Serializable {

	void onViewCreated(@NonNull ViewType view);

	void onViewAddedToContainer(@NonNull ViewType view, @NonNull ViewGroup container);

	void onViewReady(@NonNull ViewType view);

	void onShown();

	void onClicked();

	void onError(@NonNull AdError2 error);

	/**
	 * The completion callback may be null, so implementations must check it before running it.
	 */
	void destroy(@Nullable Runnable destroyCompleteCallback);

}
