/*
 * Builds asset paths for atlas and mask images at three sizes, and loads journey and puzzle data
 * from JSON. Every path builder gives MASK384 and MASK192 their own files; any other MaskSize
 * value, null included, falls through to the 96 variant. Both loaders report any exception to
 * Crashlytics and return null instead of throwing, so callers must handle null.
 */
package app.game;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.func.game.bean.PuzzleNew2;
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo;
import com.minovex.game.mobile.utils.MemoryUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.json.JsonParser;

public class PuzzleResourceLoader {
    /**
     * Pairs with getGrids9MaskPath, which builds the same base name with .webp in place of .json.
     * Pass both the same size and folder so the atlas data matches its image. Example: MASK192 and
     * folder "x" give mask_other_shape/x/atlas_192.json.
     */
    public static String getGrids9JsonPath(MaskSize currentPartFilter, String path) {
        if (currentPartFilter == MaskSize.MASK384) {
            return "mask_other_shape/" + path + "/atlas_384.json";
        } else if (currentPartFilter == MaskSize.MASK192) {
            return "mask_other_shape/" + path + "/atlas_192.json";
        } else {
            return "mask_other_shape/" + path + "/atlas_96.json";
        }
    }

    public static String getGrids9MaskPath(MaskSize currentInternalFilter, String path) {
        if (currentInternalFilter == MaskSize.MASK384) {
            return "mask_other_shape/" + path + "/atlas_384.webp";
        } else if (currentInternalFilter == MaskSize.MASK192) {
            return "mask_other_shape/" + path + "/atlas_192.webp";
        } else {
            return "mask_other_shape/" + path + "/atlas_96.webp";
        }
    }

    /**
     * Adjusts the parsed info after parsing. The picture id gets "_journey_" plus the journey id
     * appended, so "p1" with journey "7" becomes "p1_journey_7". Type codes 1, 2 and 3 become 100,
     * 101 and 112, and any other code is kept as it is.
     */
    public static JourneyPlayInfo getJourneyPlayInfo(String json, String journeyId) {
        try {
            JourneyPlayInfo info = JsonParser.parseObject(json, JourneyPlayInfo.class);
            info.picId += "_journey_" + journeyId;
            info.type = info.type == 1 ? 100 :
                    info.type == 2 ? 101 :
                            info.type == 3 ? 112 : info.type;
            return info;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Returns one shared file per size with no shape folder; e.g. MASK384 gives
     * mask_new/mask_new_384.webp.
     */
    public static String getNewMaskPath(MaskSize filter) {
        if (filter == MaskSize.MASK384) {
            return "mask_new/mask_new_384.webp";
        } else if (filter == MaskSize.MASK192) {
            return "mask_new/mask_new_192.webp";
        } else {
            return "mask_new/mask_new_96.webp";
        }
    }

    /**
     * The folderless overload uses .png files at the top of mask_other_shape, while the overload
     * taking a folder uses .webp files inside it.
     */
    public static String getOtherMaskPath(MaskSize filter) {
        if (filter == MaskSize.MASK384) {
            return "mask_other_shape/mask_image384.png";
        } else if (filter == MaskSize.MASK192) {
            return "mask_other_shape/mask_image192.png";
        } else {
            return "mask_other_shape/mask_image96.png";
        }
    }

    /**
     * The asset name uses the square of pieceCount, so pieceCount 6 opens
     * json_new/jigsaw-36-new.json.
     */
    public static PuzzleNew2 loadPuzzleNew2(Context context, int pieceCount) {

        try {
            // Runs before the whole asset is buffered into one string.
            MemoryUtil.checkOutOfMemoryAndGc();
            InputStream is = context.getAssets().open("json_new/jigsaw-" + pieceCount * pieceCount + "-new.json");
            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuilder sb = new StringBuilder();
            // readLine drops the line breaks and the lines are joined with nothing between them.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            isr.close();
            return JsonParser.parseObject( sb.toString(), PuzzleNew2.class);
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Looks inside one shape folder; e.g. MASK384 with folder "x" gives
     * mask_other_shape/x/mask_image384.webp.
     */
    public static String getOtherMaskPath(MaskSize currentPartFilter, String path) {
        if (currentPartFilter == MaskSize.MASK384) {
            return "mask_other_shape/" + path + "/mask_image384.webp";
        } else if (currentPartFilter == MaskSize.MASK192) {
            return "mask_other_shape/" + path + "/mask_image192.webp";
        } else {
            return "mask_other_shape/" + path + "/mask_image96.webp";
        }
    }
}
