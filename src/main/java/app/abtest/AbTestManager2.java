/*
 * Feeds A/B test data from server responses into AbTestModule. For each response, the full tag
 * list goes to setServerTag and every dye_tags key goes to dyeingServerTag. The game-config
 * variant also extracts an audio dyeing time and tag into GameConfigManager. Failures inside the
 * tag handling are reported to Crashlytics instead of thrown. The class is a lazily created
 * singleton.
 */
package app.abtest;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.retrofit.bean.AbServerTestInfo;
import com.minovex.game.mobile.retrofit.bean.BaseListResponse;
import com.minovex.game.mobile.retrofit.bean.BaseResponse;
import com.minovex.game.mobile.utils.DebugInfoHelper;

import app.base.StringUtils;
import app.config2.GameConfigManager;
import log.Logger2;
import app.modules.AbTestModule;

import java.util.HashMap;
import java.util.List;

public final class AbTestManager2 {

    /**
     * volatile is needed for double-checked locking, so another thread never sees a half-built
     * instance.
     */
    public static volatile AbTestManager2 instance;

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that passed the outer check together from each creating one.
     */
    public static AbTestManager2 getInstance() {
        if (instance == null) {
            synchronized (AbTestManager2.class) {
                if (instance == null) {
                    instance = new AbTestManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Only acts while debug info is shown, and only for a non-empty group id, which is stored with
     * the country AbTestModule already reports.
     */
    public synchronized void init(Context context, String groupId) {
        if (!DebugInfoHelper.isShowDebugInfo()) {
            return;
        }
        if (!StringUtils.isEmpty(groupId)) {
            //设置 ab test 的 group id 和 country
            AbTestModule.setGroupIdAndCountry(context, groupId, AbTestModule.getCountry(context));
        }

    }

    public <T> void dealServerAbInfo(BaseResponse<T> baseResponse) {
        if (baseResponse == null) {
            return;
        }
        // A null ab_info is not checked here. Its field access throws inside applyServerTags and
        // is recorded to Crashlytics.
        applyServerTags(baseResponse.getAb_info());
    }

    /**
     * Like dealServerAbInfo, but a dye tag whose value starts with audio_time_ sets the audio
     * dyeing time and tag instead of being dyed. A null ab_info throws inside the try and is
     * recorded to Crashlytics.
     */
    public <T> void dealServerAbInfoInGameConfig(BaseResponse<T> baseResponse) {
        if (baseResponse == null) {
            return;
        }
        AbServerTestInfo ab_info = baseResponse.getAb_info();
        try {
            List<String> allAbTags = ab_info.ab_all_tags;
            if (allAbTags != null) {
                AbTestModule.setServerTag(allAbTags, null);
            }
            HashMap<String, String> dyeTags = ab_info.dye_tags;
            if (dyeTags != null && !dyeTags.isEmpty()) {
                for (String tag : ab_info.dye_tags.keySet()) {
                    // 标签值以 audio_time_ 开头时, 按 "_" 分割后的第三段为音频染色时长
                    if (ab_info.dye_tags != null) {
                        if (ab_info.dye_tags.containsKey(tag)) {
                            String tagValue = ab_info.dye_tags.get(tag);
                            try {
                                // For a value of audio_time_30, split gives audio, time and 30, so
                                // the time is 30 and this key becomes the audio tag. A null value
                                // throws here, is caught below, and the key is then dyed normally.
                                if (tagValue.startsWith("audio_time_")) {
                                    try {
                                        String[] audioTags = tagValue.split("_");
                                        GameConfigManager.INSTANCE.setAudioDyeingTime(Integer.parseInt(audioTags[2]));
                                        GameConfigManager.INSTANCE.setAudioTag(tag);
                                        Logger2.d("JigsawAbTest", "dyeing audio time time = " + audioTags[2]);
                                    } catch (Exception ignored) {
                                        ;
                                    }
                                    // This sits outside the inner try, so an audio_time_ value
                                    // whose third part does not parse is still skipped for dyeing.
                                    continue;
                                }
                            } catch (Exception ignored) {
                                ;
                            }
                        }
                    }
                    AbTestModule.dyeingServerTag(tag);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shared by both dealServerAbInfo overloads. The second setServerTag argument is always null
     * here.
     */
    public static void applyServerTags(AbServerTestInfo abServerTestInfo) {
        try {
            List<String> allAbTags = abServerTestInfo.ab_all_tags;
            if (allAbTags != null) {
                AbTestModule.setServerTag(allAbTags, null);
            }
            HashMap<String, String> dyeTags = abServerTestInfo.dye_tags;
            if (dyeTags != null && !dyeTags.isEmpty()) {
                for (String tag : abServerTestInfo.dye_tags.keySet()) {
                    AbTestModule.dyeingServerTag(tag);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public <T> void dealServerAbInfo(BaseListResponse<T> baseResponse) {
        if (baseResponse == null) {
            return;
        }
        applyServerTags(baseResponse.getAb_info());
    }

    /**
     * 推荐页
     */
    public void dyeingRecommendSerTag(AbServerTestInfo abServerTestInfo) {
        if (abServerTestInfo == null) {
            return;
        }
        try {
            HashMap<String, String> dyeTags = abServerTestInfo.dye_tags;
            if (dyeTags != null && !dyeTags.isEmpty()) {
                for (String tag : abServerTestInfo.dye_tags.keySet()) {
                    AbTestModule.dyeingServerTag(tag);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
