/*
 * Keeps a short list of recent interstitial eCPM values, stored as one JSON array under
 * sp_key_dynamic_ad_value, and exposes their average as the dynamic ad value tag. Both init and
 * each counted impression first drop entries whose isTimeValid check fails. onAdImpression then
 * appends the new eCPM with the current time, keeping at most five entries. init averages the
 * remaining entries into InnerTagData; impressions update storage only, so the tag reflects the
 * list as it stood at init.
 */
package usertag.processor;

import android.app.Application;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.drarania.usertag.processor.model.DynamicAdValue;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.tag.BaseTagHandler;
import app.task.AppHolder;
import app.util3.JsonUtil;
import app.util3.LogUtil;
import app.base.StringUtils;
import app.usertag.AdRevenueInfo;
import sdk.core.InitParams;
import sdk.core.UserTagData;
import sdk.core.UserTagData.InnerTagData;

/**
 * 功能：动态广告价值标签
 */
public class DynamicAdValueTagProcessor extends BaseTagHandler {

    private static final String TAG = "UserTag_DynamicAdValueTagProcessor";

    public DynamicAdValueTagProcessor(UserTagData data) {
        super(data);
    }

    /**
     * An empty stored string or a parse error yields null rather than an empty list.
     */
    public static List<DynamicAdValue> getLocalDynamicAdValues(Context context) {
        try {
            String dynamicAdValueDataJson = getSharedProxy(context).getString("sp_key_dynamic_ad_value", "");
            Type type = new TypeToken<List<DynamicAdValue>>() {}.getType();
            return JsonUtil.getGson().fromJson(dynamicAdValueDataJson, type);
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }

    /**
     * Rewrites storage with only the time-valid entries, in their original order. If every entry
     * has expired, an empty array is saved. Nothing is written when the stored list is null or
     * empty.
     */
    public static void updateLocalDynamicAdValues(Context context) {
        List<DynamicAdValue> dynamicAdValues = getLocalDynamicAdValues(context);
        if (StringUtils.isListNullOrEmpty(dynamicAdValues)) {
            LogUtil.log(TAG, "updateLocalDynamicAdValueData, current data is null, just return");
        } else {
            List<DynamicAdValue> validDynamicAdValues = new ArrayList<>();
            for (DynamicAdValue adValue : dynamicAdValues) {
                if (adValue.isTimeValid()) {
                    validDynamicAdValues.add(adValue);
                }
            }
            LogUtil.log(TAG, "updateLocalDynamicAdValueData, now valid data: " + JsonUtil.toJson(validDynamicAdValues));
            getSharedProxy(context).setString("sp_key_dynamic_ad_value", JsonUtil.toJson(validDynamicAdValues));
        }
    }

    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        // 更新本地
        updateLocalDynamicAdValues(context);

        // 读取本地
        UserTagData data = this.data;
        InnerTagData innerData = data.getInnerTagData();
        List<DynamicAdValue> dynamicAdValues = getLocalDynamicAdValues(context);
        // Stays 0 when no entries are stored.
        double avgEcpm = 0;
        if (!StringUtils.isListNullOrEmpty(dynamicAdValues)) {
            for (DynamicAdValue adValue : dynamicAdValues) {
                avgEcpm += adValue.getEcpm();
            }
            avgEcpm = avgEcpm / dynamicAdValues.size();
            // Rounds half-up to six decimals, e.g. eCPMs 1.0, 2.0 and 2.0 average 1.6666666… and
            // become 1.666667.
            avgEcpm = BigDecimal.valueOf(avgEcpm).setScale(6, RoundingMode.HALF_UP).doubleValue();
        }
        innerData.setDynamicAdValue(avgEcpm);
    }

    @Override
    public void onAdImpression(AdRevenueInfo adRevenueData) {
        //插屏
        if (!adRevenueData.isValidInterEcpm()) {
            // Only valid interstitial eCPMs are recorded; every other impression leaves storage
            // untouched.
            LogUtil.log(TAG, "onAdImpression is not inter ad, just return");
            return;
        }

        //非Facebook插屏ECPM上报
        String adSource = adRevenueData.getAdSource();
        // Sources whose name contains "facebook" are not counted.
        if (StringUtils.contains(adSource, "facebook")) {
            LogUtil.log(TAG, "onAdImpression is facebook, just return");
            return;
        }
        double ecpm = adRevenueData.getEcpm();

        Application context = AppHolder.get().getApplication();
        // 更新本地
        updateLocalDynamicAdValues(context);
        // 最多保留5条
        List<DynamicAdValue> dynamicAdValues = getLocalDynamicAdValues(context);
        if (dynamicAdValues == null) {
            dynamicAdValues = new ArrayList<>();
        }
        // The oldest entry sits at index 0, so removing it keeps the five newest. For example,
        // [a,b,c,d,e] plus f gives [b,c,d,e,f]. The list never exceeds five because each add goes
        // through this check.
        if (dynamicAdValues.size() == 5) {
            dynamicAdValues.remove(0);
        }
        dynamicAdValues.add(new DynamicAdValue(ecpm, System.currentTimeMillis()));
        getSharedProxy(context).setString("sp_key_dynamic_ad_value", JsonUtil.toJson(dynamicAdValues));
        LogUtil.log(TAG, "addDynamicAdValue, now valid data: " + JsonUtil.toJson(dynamicAdValues));
    }
}
