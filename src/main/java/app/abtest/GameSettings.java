package app.abtest;

import android.text.TextUtils;

import app.modules.AbTestModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's A/B settings, read from the A/B test's published values by init() (again on every
 * update), and the tags they set on the API's headers.
 */
public final class GameSettings {

    public enum NoCoverType {
        None, NoCover1, NoCover2
    }

    public enum RoasPicType {
        DEFAULT, TEST
    }

    /** Experiment keys the game dyes when it shows what they decide. */
    public static final String DYEING_KEY = "complete_game_exp";
    public static final String DYE_MAIN = "main_page_exp";
    public static final String EXP_D_U = "ua_ad_content_exp";
    public static final String EXP_D_L = "v5_content_exp";
    public static final String dyeingTag = "content_ad_roas";

    /** Content tags kept out of the request headers, and the one tag collected but not dyed. */
    public static final String excludedContentTag = "content_ad_roas";
    public static final String reservedContentTag = "content_reserved";
    public static final String nonDyeingTag = "content_no_dyeing";

    /** The experiment whose text is posted when the A/B values change. */
    public static final String experimentKey = "text_exp";

    /** The content_ad_ experiment the ROAS picture follows (set on the AppsFlyer conversion). */
    public static String contentAdTestName;

    /** The AppsFlyer conversion data of this process. */
    public static Map<String, String> afConversionInfo;

    public static final GameSettings instance = new GameSettings();

    public static GameSettings getInstance() {
        return instance;
    }

    /** The content and source tags (content_*, src_str*, nsrc_str*) with their values. */
    public final Map<String, String> tagValueMap = new HashMap<>();

    private int chipTrayOrder;
    private boolean uploadRequestMonitor;
    private boolean animatedPicExp1;
    private boolean adaptPad;
    private NoCoverType noCoverFingerType = NoCoverType.None;
    private RoasPicType roasPicType = RoasPicType.DEFAULT;
    private String v5DistributionCode;
    private String uaAdContentDistributionCode;

    private GameSettings() {
    }

    /** Header names and values may hold only tab and printable ASCII; null is not valid. */
    public static boolean isValueValidForHeader(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }

    /** Reads every setting from the A/B values; keys not set leave the defaults. */
    public void init() {
        chipTrayOrder = AbTestModule.getInt("chip_tray_order", 0);
        uploadRequestMonitor = AbTestModule.getInt("upload_request_monitor", 0) == 1;
        animatedPicExp1 = AbTestModule.getInt("animated_pic_exp", 0) == 1;
        adaptPad = AbTestModule.getInt("adapt_pad", 0) == 1;
        String noCover = AbTestModule.getString("no_cover_finger_type");
        if ("no_cover_1".equals(noCover)) {
            noCoverFingerType = NoCoverType.NoCover1;
        } else if ("no_cover_2".equals(noCover)) {
            noCoverFingerType = NoCoverType.NoCover2;
        } else {
            noCoverFingerType = NoCoverType.None;
        }
        v5DistributionCode = AbTestModule.getString("v5_distribution_code");
        tagValueMap.clear();
        Map<String, Object> experiments = AbTestModule.getAllPublishExperiments();
        if (experiments != null) {
            experiments.forEach(new AbTagConsumer(this));
        }
    }

    /** Dyes the experiment of key: the user is counted in its group from now on. */
    public void dyeing(String key) {
        if (!TextUtils.isEmpty(key)) {
            AbTestModule.dyeingTag(key);
        }
    }

    public int getChipTrayOrder() {
        return chipTrayOrder;
    }

    public boolean isUploadRequestMonitor() {
        return uploadRequestMonitor;
    }

    public boolean isAnimatedPicExp1() {
        return animatedPicExp1;
    }

    public boolean isAdaptPad() {
        return adaptPad;
    }

    public NoCoverType getNoCoverFingerType() {
        return noCoverFingerType;
    }

    public RoasPicType getRoasPicType() {
        return roasPicType;
    }

    public void setRoasPicType(RoasPicType roasPicType) {
        this.roasPicType = roasPicType;
    }

    public String getV5DistributionCode() {
        return v5DistributionCode;
    }

    public String getUaAdContentDistributionCode() {
        return uaAdContentDistributionCode;
    }

    public void setUaAdContentDistributionCode(String uaAdContentDistributionCode) {
        this.uaAdContentDistributionCode = uaAdContentDistributionCode;
    }

    /** The tags the API sends in its abtest_code header. */
    public Map<String, String> getRequestHeaderMap() {
        return tagValueMap;
    }
}
