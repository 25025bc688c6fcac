/*
 * Declares the ad event callbacks as a sub-interface of AdListener2, repeating each inherited
 * method with a loosely typed Object ad parameter and non-null markers on the error and event
 * arguments.
 */
package ads3;

import adevents.AdError2;
import adevents.BrokenCreativeEvent;
import adevents.PrivacySheetEvent;

import org.jetbrains.annotations.NotNull;

import adlisteners.AdListener2;

public interface AdEventListener extends AdListener2 {

	@Override
	void onAdLoaded(Object ad);

	@Override
	void onAdFailToLoad(Object ad, @NotNull AdError2 error);

	@Override
	void onAdShown(Object ad);

	@Override
	void onAdFailToShow(Object ad, @NotNull AdError2 error);

	@Override
	void onAdAppeared(Object ad);

	@Override
	void onAdDisappeared(Object ad);

	@Override
	void onAdClicked(Object ad);

	@Override
	void onAdFinished(Object ad);

	@Override
	void onAdExpired(Object ad);

	/**
	 * Privacy-sheet and broken-creative callbacks carry an event object that implementers may rely
	 * on being non-null.
	 */
	@Override
	void onOpenPrivacySheet(Object ad, @NotNull PrivacySheetEvent event);

	@Override
	void onBrokenCreativeEvent(Object ad, @NotNull BrokenCreativeEvent event);
}
