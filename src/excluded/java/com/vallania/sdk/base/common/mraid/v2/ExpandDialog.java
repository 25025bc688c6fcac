/*
 * Builds the full-screen dialog that holds an expanded ad: a black root layout filling the window,
 * with a small close button placed over it. Callers add the ad's webview to rootLayout and then
 * bring closeButton to the front, as the bridge handler does. Each start of the dialog dispatches
 * a show event to the controller. Dismissing it dispatches a dismiss event through
 * DialogDismissListener.
 */
package com.vallania.sdk.base.common.mraid.v2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallania.sdk.base.common.mraid.CloseButtonView;
import com.vallania.sdk.base.common.mraid.ProgressType;
import com.vallania.sdk.base.common.mraid.utils.Utils;
import com.vallania.sdk.base.common.mraid.v2.event.ShowEvent2;

public final class ExpandDialog extends Dialog {
    public final MraidController2 controller;
    public final RelativeLayout rootLayout;
    public final CloseButtonView closeButton;

    public ExpandDialog(MraidController2 controller, Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);

        this.controller = controller;

        ViewGroup.LayoutParams rootParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.BLACK);
        setContentView(rootLayout, rootParams);

        // The close button is a fixed square of 32 dp, offset 15 dp from its anchoring edges by
        // the margins set below.
        RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(Utils.dpToPx(32), Utils.dpToPx(32));

        closeParams.addRule(11);
        closeParams.addRule(10);
        closeParams.rightMargin = Utils.dpToPx(15);
        closeParams.topMargin = Utils.dpToPx(15);

        closeButton = new CloseButtonView(getContext());

        closeButton.setTextSize(16.0f);
        closeButton.setTextColor(-16777216);
        closeButton.setGravity(17);
        closeButton.setInCircleColor(0);
        closeButton.setProgressColor(-12303292);
        closeButton.setProgressLineWidth(0);
        closeButton.setProgressType(ProgressType.COUNT);

        rootLayout.addView(closeButton, closeParams);
        // The back key may dismiss the dialog, but touches outside its window do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Interstitial configs get no click listener on the button here.
        if (!controller.config.isInterstitial()) {
            closeButton.setOnClickListener(new BackgroundExecutor(this));
        }

        setOnDismissListener(new DialogDismissListener(this));
    }

    public final void clearCloseBackground() {
        closeButton.setBackground(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Fired on every start. The close button is raised again afterwards so views added to
        // rootLayout before showing do not cover it.
        controller.eventSink.dispatch(new ShowEvent2());
        closeButton.bringToFront();
    }
}
