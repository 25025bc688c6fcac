/*
 * A measurer for HTML ad views that receives the view lifecycle callbacks and can also rewrite the
 * creative markup before it is measured.
 */
package measurement;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adevents.AdError2;

public interface HtmlMeasurer extends ViewLifecycleListener {

	@Override
	void onViewCreated(@NonNull View view);

	@Override
	void onViewAddedToContainer(@NonNull View view, @NonNull ViewGroup container);

	@Override
	void onViewReady(@NonNull View view);

	@Override
	void onShown();

	@Override
	void onClicked();

	@Override
	void onError(@NonNull AdError2 error);

	@Override
	void destroy(@Nullable Runnable destroyCompleteCallback);

	/**
	 * Returns the creative text that should be used in place of the given one, and never null.
	 */
	@NonNull
	String prepareCreativeForMeasure(@NonNull String creative);

}
