/*
 * Debug screen that reads an ECPM and a purchase price from text fields and an install time from
 * ConfigSettings, and forwards ad impressions and purchases to ConfigSettings. onCreate binds the
 * views, shows the install time, then wires the buttons. Four buttons and the back view share
 * DebugMenuClickListener with distinct integer tags, while the purchase button is handled inline.
 */
package com.drarania.grt.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.tracking.LayoutIds;
import tracking.ViewIds;

import debugmenu.ConfigSettings;
import debugmenu.DebugMenuClickListener;

public class GrtDebugActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText advalueEdit;
    public EditText priceEdit;
    public TextView installTimeText;

    /**
     * Parses the ECPM field and forwards it with adType. An empty or unparseable field shows a
     * toast asking for ECPM and reports nothing; for example "12.5" is reported as 12.5.
     */
    public final void reportAdImpression(String adType) {
        String advalueStr = this.advalueEdit.getText().toString();
        if (TextUtils.isEmpty(advalueStr)) {
            Toast.makeText(this, "请输入ECPM", Toast.LENGTH_SHORT).show();
            return;
        }
        double advalue;
        try {
            advalue = Double.parseDouble(advalueStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入ECPM", Toast.LENGTH_SHORT).show();
            return;
        }
        ConfigSettings.get().onAdImpression(adType, advalue);
    }

    public final void showInstallTime() {
        long installTime = ConfigSettings.get().getInstallTime();
        // Zero is treated as no install time having been set.
        if (installTime == 0) {
            this.installTimeText.setText("当前未设置installTime");
            return;
        }
        // Formats the epoch milliseconds as a year-month-day date in the device's default time
        // zone.
        this.installTimeText.setText("installTime：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(installTime)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_grt_debug);
        findViewById(ViewIds.back_tv).setOnClickListener(new DebugMenuClickListener(this, 0));
        // Views are bound before showInstallTime is called, because it writes to installTimeText.
        this.installTimeText = (TextView) findViewById(ViewIds.tv_installTime);
        this.advalueEdit = (EditText) findViewById(ViewIds.edit_advalue);
        this.priceEdit = (EditText) findViewById(ViewIds.edit_price);
        showInstallTime();
        findViewById(ViewIds.btn_ecpm_1).setOnClickListener(new DebugMenuClickListener(this, 1));
        findViewById(ViewIds.btn_ecpm_2).setOnClickListener(new DebugMenuClickListener(this, 2));
        findViewById(ViewIds.btn_change_installtime).setOnClickListener(new DebugMenuClickListener(this, 3));
        findViewById(ViewIds.btn_recover_installtime).setOnClickListener(new DebugMenuClickListener(this, 4));
        findViewById(ViewIds.btn_buy_suc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr = GrtDebugActivity.this.priceEdit.getText().toString();
                // An empty or non-numeric price field falls back to 0.0, and the purchase is still
                // reported with that value.
                double price = 0.0d;
                try {
                    price = Double.parseDouble(priceStr);
                } catch (NumberFormatException e) {
                }
                ConfigSettings.get().onPurchaseData(price);
            }
        });
    }
}
