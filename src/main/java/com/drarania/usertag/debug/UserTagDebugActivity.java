/*
 * Debug screen that shows the install time and user id stored in UserTagInfo and wires its buttons
 * to DebugClickListener. Each listener is built with this activity and its own int code, from 0
 * for back through 7. The two update methods read UserTagInfo each time they run, so calling them
 * again refreshes the labels.
 */
package com.drarania.usertag.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import usertag.DebugClickListener;
import usertag.UserTagInfo;
import sdk.core.ViewIds;
import sdk.core.LayoutIds;

public class UserTagDebugActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public TextView tvInstallTime;
    public TextView tvUserId;
    public EditText editFillAdvalue;
    public EditText editImpressionAdvalue;
    public EditText editUserId;

    /**
     * An install time of 0 counts as unset and shows the placeholder text instead of a date.
     */
    public final void updateInstallTime() {
        long installTime = UserTagInfo.get().getInstallTime();
        if (installTime == 0) {
            tvInstallTime.setText("当前未设置installTime");
            return;
        }
        // SimpleDateFormat uses the device's default locale and time zone, so the shown day can
        // differ between devices for the same timestamp.
        DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String formattedDate = formatter.format(new Date(installTime));
        tvInstallTime.setText("installTime：" + formattedDate);
    }

    public final void updateUserId() {
        String userId = UserTagInfo.get().getUserId();
        // isEmpty treats both null and "" as unset.
        if (TextUtils.isEmpty(userId)) {
            tvUserId.setText("当前未设置userId");
            return;
        }
        tvUserId.setText("userId: " + userId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_user_tag_debug);
        findViewById(ViewIds.back_tv).setOnClickListener(new DebugClickListener(this, 0));

        // The views can only be found after setContentView, and they must be assigned before the
        // update calls below dereference them.
        tvInstallTime = findViewById(ViewIds.tv_installTime);
        tvUserId = findViewById(ViewIds.tv_userId);
        editFillAdvalue = findViewById(ViewIds.edit_fill_advalue);
        editImpressionAdvalue = findViewById(ViewIds.edit_impression_advalue);
        editUserId = findViewById(ViewIds.edit_userId);

        updateInstallTime();
        updateUserId();

        // Codes 1 to 3 go to the three ecpm buttons.
        findViewById(ViewIds.btn_fill_ecpm).setOnClickListener(new DebugClickListener(this, 1));
        findViewById(ViewIds.btn_impression_ecpm).setOnClickListener(new DebugClickListener(this, 2));
        findViewById(ViewIds.btn_facebook_impression_ecpm).setOnClickListener(new DebugClickListener(this, 3));
        // 修改install time
        findViewById(ViewIds.btn_change_installtime).setOnClickListener(new DebugClickListener(this, 4));
        findViewById(ViewIds.btn_recover_installtime).setOnClickListener(new DebugClickListener(this, 5));
        // 修改userId
        findViewById(ViewIds.btn_change_userId).setOnClickListener(new DebugClickListener(this, 6));
        findViewById(ViewIds.btn_recover_userId).setOnClickListener(new DebugClickListener(this, 7));
    }

}
