/*
 * Shows the current push token on a debug screen and lets the user copy it to the clipboard. The
 * token lives in a static field that setToken writes, and onCreate reads it once to fill the text
 * view.
 */
package com.minovex.push.debug;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.push.ViewIds;
import app.push.LayoutIds;

public class PushDebugActivity extends AppCompatActivity {
    /**
     * Shared by all instances. The text view shows it only as it was when onCreate ran, but the
     * copy button reads it at click time, so a later setToken changes what is copied and not what
     * is shown.
     */
    public static String token = "";

    public static void setToken(String t) {
        token = t;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.push.LayoutIds.activity_push_debug);
        findViewById(ViewIds.back_tv).setOnClickListener((view) -> {
            finish();
        });
        TextView tokenTv = findViewById(ViewIds.token_tv);
        Button tokenCopyBtn = findViewById(ViewIds.token_btn);
        // A null or empty token shows placeholder text instead of a blank view.
        tokenTv.setText(TextUtils.isEmpty(token) ? "当前无token" : token);
        tokenCopyBtn.setOnClickListener((view)->{
            Activity activity = this;
            // On newer API levels the token is passed as a ClipData, used as both label and text.
            // Older levels use the text-only clipboard service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(token, token);
                clipboard.setPrimaryClip(clip);
            }else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(token);
            }
            // The confirmation toast is shown after either clipboard branch.
            Toast.makeText(this, "已复制", Toast.LENGTH_LONG).show();
        });
    }
}
