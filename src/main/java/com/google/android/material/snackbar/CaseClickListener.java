package com.google.android.material.snackbar;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

import app.event.adapter.EventAchieveAdapter;
import postcard.dialog.EventPostcardDialog;

/**
 * Click listener the app's code creates by case number; case 4 is a tap on an event achievement
 * row, which shows that achievement's postcard.
 */
public final class CaseClickListener implements View.OnClickListener {

    private final int type;
    private final Object owner;
    private final Object item;

    public CaseClickListener(int type, Object owner, Object item) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (type == 4) {
            EventAchieveEntity entity = (EventAchieveEntity) item;
            new EventPostcardDialog((AppCompatActivity) ((EventAchieveAdapter) owner).context,
                    entity.eventId, entity.cardIndex, entity).show();
        }
    }
}
