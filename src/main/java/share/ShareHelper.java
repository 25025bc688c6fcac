/*
 * Starts Android share flows through the system chooser. Puzzle, collection and app-invite shares
 * go through shareJigsawLink, which packs the type, id, saved rank name, avatar and gem cost into
 * JSON, encodes it, appends it to a landing link as the referrer, reports the share start and
 * sends the title plus the link as plain text. Other helpers share the store link or an image
 * stream, check for Facebook apps, or store awarded share records off the calling thread.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.base.PrefsStore;
import app.collection.DatabaseManager;
import app.res.StringResources;

import com.google.gson.Gson;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.data.entity.ShareEntity;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.retrofit.bean.CollectionBean;
import com.minovex.game.mobile.retrofit.bean.DownloadShareBean;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.JigsawCodec;
import com.minovex.game.mobile.utils.ThreadPools;

import java.util.List;

public class ShareHelper {

    /**
     * cost is written into the payload as the gem amount and also chooses the title for picture
     * shares.
     */
    public static void shareJigsawLink(Activity activity, ShareType type, String sourceId, int cost) {
        UserInfo2 info = new UserInfo2();
        info.setType(type.getType());
        info.setId(sourceId);
        // The avatar index defaults to 0 when none has been saved.
        info.setAvatarId(PrefsStore.getInt("KEY_RANK_AVATAR_INDEX", 0));
        RankManager rankManager = RankManager.INSTANCE;
        info.setName(PrefsStore.getString("KEY_RANK_NAME"));
        info.setGem(cost);

        Gson gson = new Gson();
        String json = gson.toJson(info);
        // The encoded JSON is appended below as the referrer parameter of the landing link.
        String encoded = JigsawCodec.INSTANCE.encodeBase64ForJigsaw(json);

        EventReporter.sendShareStart(info);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Collections always use the collection text, pictures use the unlocked text only when
        // cost is above zero, and any other type uses the invite text formatted with 300.
        String title;
        if (type == ShareType.COLLECTION) {
            title = activity.getResources().getString(StringResources.i_have_unlocked_ex_collection_for_no_cost);
        } else if (type == ShareType.PIC) {
            // Example: cost 0 gives the encountered text; cost 150 gives the unlocked text.
            if (cost > 0) {
                title = activity.getResources().getString(StringResources.i_have_unlocked_ex_puzzle_for_no_cost);
            } else {
                title = activity.getResources().getString(StringResources.i_encounterd_puzzle);
            }
        } else {
            title = String.format(activity.getResources()
                    .getString(StringResources.invite_to_download_desc), 300);
        }
        Intent chooserIntent = Intent.createChooser(sendIntent, title);

        String urlForOther = "https://cdn.example/bf0662994f4e40182af1f83584b92d5c.html?referrer=" + encoded;
        String msg = title + "\n" + urlForOther;
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);

        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(chooserIntent);
    }

    /**
     * Checks for the Facebook package first and looks up Messenger only if that lookup throws; any
     * exception, including not-found, counts as not installed.
     */
    public static boolean isFacebookOrMessenger() {
        boolean installed = false;
        try {
            MyApplication.getInstance()
                    .getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            installed = true;
        } catch (Exception e) {
            try {
                MyApplication.getInstance()
                        .getPackageManager()
                        .getPackageInfo("com.facebook.orca", 0);
                installed = true;
            } catch (Exception ignored) {
            }
        }
        return installed;
    }

    /**
     * The share text is the share message plus a store link tagged with the session;
     * EXTRA_REPLACEMENT_EXTRAS swaps in a bundle holding only the link when the
     * com.facebook.katana target is chosen.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, activity.getResources().getString(StringResources.share_content));
        String appPackageUrl = "https://play.google.com/store/apps/details?id=jigsaw.puzzle.game.banana&referrer=utm_source%3Dapp_share%26utm_content%3D" + MyApplication.sessionTag;
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(StringResources.share_content) + " " + appPackageUrl);
        // for Facebook
        Bundle fbBundle = new Bundle();
        fbBundle.putString(Intent.EXTRA_TEXT, appPackageUrl);
        Bundle bundle = new Bundle();
        bundle.putBundle("com.facebook.katana", fbBundle);
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, bundle);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(chooser);
    }

    /**
     * Shares the share_content text plus a store link carrying the session tag through a system
     * chooser.
     */
    public static void shareAppTest(Activity activity, ShareType type, String sourceId) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, activity.getResources().getString(StringResources.share_content));
        String appPackageUrl = "https://play.google.com/store/apps/details?id=jigsaw.puzzle.game.banana&referrer=utm_source%3Dshare%26utm_medium%3Dcpc%26utm_term%3Drunning%26utm_campaign%3Dshare_app%26utm_content%3D" + MyApplication.sessionTag;
        String msg = activity.getResources().getString(StringResources.share_content) + " " + appPackageUrl;

        Uri uri = Uri.parse("https://cdn.example/a72b660d0518d25316d358c324a47441.html?referrer=utm_source%3Dapp_share%26utm_content%3D");
        uri = Uri.parse("cdn.example/6d5eb06abb51ced7bcb77868c320a14c.html?referrer=utm_source%3Dapp_share%26utm_content%3D");

        intent.putExtra(Intent.EXTRA_TEXT, msg);
        Bundle fbBundle = new Bundle();
        fbBundle.putString(Intent.EXTRA_TEXT, uri.toString() + MyApplication.sessionTag);
        fbBundle.putString("title", "Test123456");
        Bundle bundle = new Bundle();
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, bundle);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(chooser);
    }

    /**
     * A collection without a positive unlock cost is shared as costing 400: 0 becomes 400, while
     * 250 stays 250.
     */
    public static void shareCollection(Activity activity, CollectionBean bean) {
        int cost = bean.getUnlock_cost();
        cost = (cost <= 0) ? 400 : cost;
        shareJigsawLink(activity, ShareType.COLLECTION, bean.getId(), cost);
    }

    /**
     * Passes the raw cost, so a free picture (cost 0) gets the encountered title.
     */
    public static void sharePic(Activity activity, PuzzlePreviewBean bean) {
        shareJigsawLink(activity, ShareType.PIC, bean.getId(), bean.getUnlock_cost());
    }

    /**
     * Shares as an app invite with a fixed id and zero gems, which selects the invite title.
     */
    public static void shareApp(Activity activity, PuzzlePreviewBean bean) {
        shareJigsawLink(activity, ShareType.APP, "Jigsawscapes", 0);
    }

    /**
     * Returns null on success, or the exception caught while building or launching the chooser so
     * the caller can report the failure; the NEW_TASK flag and the text extra are set on the inner
     * intent.
     */
    public static Exception shareTo(Activity ctx, Uri imageUri, String type) {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    MyApplication.getContext().getResources().getString(StringResources.str_share));
            sharingIntent.setType(type);

            ctx.startActivity(Intent.createChooser(sharingIntent, "Select "));
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
        return null;
    }

    /**
     * Inserts one ShareEntity per bean on the global thread pool, keeping database writes off the
     * caller's thread; a null list does nothing, and the method may return before the inserts
     * finish.
     */
    public static void saveAwardedShareInfo(List<DownloadShareBean> beans) {
        ThreadPools.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (beans != null) {
                    for (DownloadShareBean bean : beans) {
                        ShareEntity entity = new ShareEntity(bean);
                        DatabaseManager.getInstance().getUserDao().insert(entity);
                    }
                }
            }
        });
    }
}
