/*
 * Base for the app's activities that runs shared startup work in onCreate and keeps the app's
 * activity list and a foreground flag up to date. onCreate exits the app when the activity is
 * restored from saved state. Otherwise it registers the activity with MyApplication, sets the
 * application instance if unset, and runs one-time splash initialization and the startup
 * initializer. It then hides system UI, inflates getContentViewResId and calls onCreateInit.
 */
package com.minovex.game.mobile.base;

import app.base.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.ExitUtils;

import app.config2.StartupInitializer;
import ib.AppStatusManager;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    //是否按返回键销毁的
    protected boolean destroyedByPressBack;
    public boolean isActivityOnFront = false;
    public Bundle savedInstanceState;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // The debug locale override is read only while debug info is shown, and it is skipped when
        // the stored tag list is empty.
        if(DebugInfoHelper.isShowDebugInfo()) {
            String localeTags = PrefsStore.getString("DEBUG_LOCALE");
            if(!TextUtils.isEmpty(localeTags)) {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(localeTags));
            }
        }
    }

    public void hideSystemUI() {
        // 沉浸式全屏：隐藏状态栏与导航栏
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        //从保存的状态重建时重启应用
        if (savedInstanceState != null) {
            try {
                ExitUtils.exitApp(this);
                return;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        MyApplication.addBaseActivity(this);
        if (MyApplication.getInstance() == null) {
            try {
                MyApplication myApplication = (MyApplication) getApplication();
                if(myApplication != null) {
                    MyApplication.setInstance(myApplication);
                }
            } catch (ClassCastException e) {
                //API 27 及以下的系统
                if(Build.VERSION.SDK_INT <= 27) {
                   //APP重启
                   ExitUtils.exitApp(this);
                }
                MyApplication.setInstance(getApplication());
            }
        }

        //app初始化逻辑
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            AppStatusManager.getInstance().splashInit(this);
            AppStatusManager.getInstance().setAppStatus(1);
        }

        //启动页标记冷启动
        if(this instanceof SplashActivity) {
            GlobalState.isColdStart = true;
        }

        StartupInitializer.getInstance().init(this);
        hideSystemUI();
        mContext = this;

        int layoutResID = getContentViewResId();
        // A resource id of 0 skips both setContentView and onCreateInit, so a subclass returning 0
        // must build its view and call onCreateInit itself.
        if (layoutResID != 0) {
            setContentView(layoutResID);
            onCreateInit(savedInstanceState);
        }
    }


    public abstract @LayoutRes
    int getContentViewResId();

    public abstract void onCreateInit(@Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.removeBaseActivity(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is set in onResume but cleared in onStop rather than onPause, so it stays true
        // while the activity is paused yet still visible.
        isActivityOnFront = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityOnFront = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System UI is hidden again on every focus change, not only at creation.
        hideSystemUI();
    }

    public boolean isDestroyedByPressBack() {
        // Also true when the activity was destroyed for any other reason.
        return destroyedByPressBack || isDestroyed();
    }

    public void registerEventBus() {
        // The registration check makes repeated calls harmless; unregisterEventBus uses the same
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
