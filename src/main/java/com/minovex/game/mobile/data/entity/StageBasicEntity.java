/*
 * Base set of stage columns that Room maps by ColumnInfo name, inherited by the StageEntity table
 * class, plus a conversion into PuzzlePreviewBean for previews. The conversion copies ids,
 * resources, counts, feedback and share fields. It parses the JSON array strings in category and
 * mainTag, and picks a mode string first from mode and then from gameType. Cloning is shallow, so
 * copies share their String references.
 */
package com.minovex.game.mobile.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;

import com.google.gson.Gson;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import java.util.Arrays;
import java.util.List;

import app.base.StringUtils;

/**
 * 关卡基础信息
 */
public class StageBasicEntity implements Cloneable {

    /**
     * Values for loginState; new instances start at SHOULD_UPLOAD_NORMAL, and
     * SHOULD_GET_BASIC_INFO is the only negative value.
     */
    public static class LoginState {
        /**
         * 已经上传过了
         */
        public static final int UPLOADED = 0;
        /**
         * 正常上传
         */
        public static final int SHOULD_UPLOAD_NORMAL = 1;
        /**
         * 需重上传(之前是删除)
         */
        public static final int SHOULD_UPLOAD_DELETE = 2;

        /**
         * 还未获取基本信息
         */
        public static final int SHOULD_GET_BASIC_INFO = -1;
    }

    /**
     * 题ID
     */
    @ColumnInfo(name = "pic_id")
    @NonNull
    public String picId;

    @ColumnInfo(name = "thumbnail")
    public String thumbnail;

    /**
     * 资源址
     */
    @ColumnInfo(name = "resource")
    public String resource;

    /**
     * 类型
     */
    @ColumnInfo(name = "game_type")
    public int gameType;

    /**
     * 最后一次编辑时间
     */
    @ColumnInfo(name = "last_edit_time")
    public long lastEditTime;

    /**
     * 是否完成
     */
    @ColumnInfo(name = "is_completed")
    public boolean isCompleted = false;
    @ColumnInfo(name = "is_ever_completed")
    public boolean isEverCompleted;

    @ColumnInfo(name = "filled_count")
    public int filledCount = 0;

    @ColumnInfo(name = "all_count")
    public int allCount;

    @ColumnInfo(name = "collectionID")
    public String collectionID = null;

    @ColumnInfo(name = "eventId")
    public String eventId = null;

    @ColumnInfo(name = "rank_id")
    public String rankID = null;

    /**
     * Both event indexes default to -1, which is distinct from any non-negative index.
     */
    @ColumnInfo(name = "eventPostcardIndex")
    public int eventPostcardIndex = -1;
    @ColumnInfo(name = "eventPicIndex")
    public int eventPicIndex = -1;

    @ColumnInfo(name = "has_played")
    public boolean has_played = false;

    @ColumnInfo(name = "animated_resource")
    public String animatedResource;

    @ColumnInfo(name = "animated_thumbnail")
    public String animatedThumbnail;

    @ColumnInfo(name = "game_from")
    public int gameFrom = 0;

    /**
     * Stored as a JSON string array such as ["a","b"]; transferToPreviewBean parses it into the
     * preview's categories.
     */
    @ColumnInfo(name = "category")
    public String category;
    @ColumnInfo(name = "data_source")
    public String dataSource;
    /**
     * Also a JSON string array, parsed into the preview's major content tags.
     */
    @ColumnInfo(name = "main_tag")
    public String mainTag;

    /**
     * Defaults to StageEntity.MODE_NORMAL, read when each instance is created, so it takes
     * whatever value that static field holds at that moment.
     */
    @ColumnInfo(name = "mode")
    public int mode = StageEntity.MODE_NORMAL;

    @ColumnInfo(name = "login_state")
    public int loginState = LoginState.SHOULD_UPLOAD_NORMAL;

    @ColumnInfo(name = "cost_time")
    public int costTime = 0;

    @ColumnInfo(name = "level")
    public int level = 0;

    @ColumnInfo(name = "journey_id")
    public String journeyId = null;

    @ColumnInfo(name = "module_type_id")
    public String moduleTypeId;

    /**
     * True for any non-null, non-empty journeyId.
     */
    public boolean isJourneyGame() {
        return !TextUtils.isEmpty(journeyId);
    }

    @ColumnInfo(name = "link_feedback_type")
    public String linkFeedbackType;
    @ColumnInfo(name = "link_feedback_element_type")
    public String linkFeedbackElementType;
    @ColumnInfo(name = "link_feedback_resource")
    public String linkFeedbackResource;

    @ColumnInfo(name = "schedule_type")
    public String scheduleType;

    @Nullable
    @ColumnInfo(name = "share_user_name")
    public String shareUserName;

    @ColumnInfo(name = "share_avatar_id")
    public int shareAvatarId = 0;
    @ColumnInfo(name = "share_time")
    public long shareTime = 0;
    @ColumnInfo(name = "share_gem_value")
    public int shareGemValue = 0;
    @ColumnInfo(name = "extra_gems")
    public int extraGems = 0;


    /**
     * 图-边长
     */
    @ColumnInfo(name = "side_length")
    public int sideLength;

    /**
     * 游戏结束时来源
     */
    @ColumnInfo(name = "game_end_from")
    public String gameEndFrom;

    /**
     * 游戏ID
     */
    @ColumnInfo(name = "game_id")
    public String gameId;

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field value, so String fields are shared rather than
        // duplicated, and subclass fields are copied along automatically.
        return super.clone();
    }

    public String getThumbnail() {
        // Falls back to resource when StringUtils.isEmpty reports the thumbnail empty; resource
        // itself may still be null.
        return StringUtils.isEmpty(this.thumbnail) ? resource : thumbnail;
    }

    public PuzzlePreviewBean transferToPreviewBean() {
        PuzzlePreviewBean previewBean = new PuzzlePreviewBean();

        previewBean.setId(picId);
        previewBean.setResource(resource);
        // Only MODE_MYSTERY maps to "MYSTERY"; every other mode, including animated or block,
        // becomes "NORMAL" unless the gameType checks below replace it.
        previewBean.setMode(mode == StageEntity.MODE_MYSTERY ? "MYSTERY" : "NORMAL");
        previewBean.setType("PAINT");
        previewBean.setPieceNum(allCount);
        previewBean.setAnimation(animatedResource);
        previewBean.setAnimation_thumb(animatedThumbnail);
        previewBean.setFeedbackType(linkFeedbackType);
        previewBean.setFeedbackElementType(linkFeedbackElementType);
        previewBean.setFeedbackResource(linkFeedbackResource);
        previewBean.setModuleTypeId(moduleTypeId);
        if (!TextUtils.isEmpty(category)) {
            Gson mGson = new Gson();
            // Gson returns null for the JSON literal null, hence the check; malformed text makes
            // Gson throw, and that is not caught here.
            String[] categories = mGson.fromJson(category, String[].class);
            if (categories != null) {
                // Arrays.asList wraps the parsed array in a fixed-size list, so entries cannot be
                // added or removed through it.
                List<String> categoryList = Arrays.asList(categories);
                previewBean.setCategories(categoryList);
            }
        }
        previewBean.setData_source(dataSource);
        if (!TextUtils.isEmpty(mainTag)) {
            Gson mGson = new Gson();
            String[] categories = mGson.fromJson(mainTag, String[].class);
            if (categories != null) {
                List<String> tagList = Arrays.asList(categories);
                previewBean.setMajor_content_tags(tagList);
            }
        }

        // Share details go into the bean's nested share preview object rather than through
        // top-level setters.
        previewBean.getSharePreviewBean().shareUserName = this.shareUserName;
        previewBean.getSharePreviewBean().shareAvatarId = this.shareAvatarId;
        previewBean.getSharePreviewBean().shareTime = this.shareTime;
        previewBean.getSharePreviewBean().shareGemValue = this.shareGemValue;

        // gameType overrides the mode string chosen above: for example, mode MODE_MYSTERY with
        // gameType 200 ends as "JIGSORT", while any other gameType keeps the earlier value.
        if (gameType == 112) {
            previewBean.setMode("BLOCK_PIECE");
        } else if (gameType == 200) {
            previewBean.setMode("JIGSORT");
        } else if (gameType == 201) {
            previewBean.setMode("CIRCLE");
        }
        // gameConfig exists only on StageEntity, so plain base instances leave it unset in the
        // preview.
        if (this instanceof StageEntity) {
            previewBean.setGameConfig(((StageEntity) this).gameConfig);
        }

        return previewBean;
    }

}
