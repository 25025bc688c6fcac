/*
 * Gson- and Java-serializable model of one puzzle preview, with helpers that classify it by its
 * mode string and convert it to other beans. The is*Mode checks read the raw mode, so a null or
 * empty mode matches none of them, while getMode and filter treat a null mode as NORMAL.
 * getUnlock_cost applies a VIP price cut for COLLECTION items, but toCollectionBean copies the
 * stored cost without it. transferToStageEntity turns the preview into a StageEntity: it maps the
 * mode to mystery or normal, sets a game type for the three other game modes, and stores
 * categories and major tags as JSON arrays.
 */
package com.minovex.game.mobile.retrofit.bean;

import billing.subscribe.VipManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.minovex.game.mobile.data.entity.StageEntity;

import java.io.Serializable;
import java.util.List;

import app.base.StringUtils;

public class PuzzlePreviewBean implements Serializable {

    /**
     * Tag values; getTag returns only TAG_NEW or TAG_NONE.
     */
    public static String TAG_NONE = "TAG_NONE";
    public static String TAG_NEW = "TAG_NEW";
    public static String TAG_MYSTERY = "TAG_MYSTERY";


    /**
     * Fixed so that instances serialized earlier still deserialize; changing it makes them
     * unreadable.
     */
    private static final long serialVersionUID = 1877091041365992927L;
    private String id;
    private String type;
    private String thumbnail;
    private String resource;
    private String desc;
    private String unlock_type;
    /**
     * Boxed so that an absent cost stays null; getUnlock_cost then reports 0 and toCollectionBean
     * skips the setter.
     */
    private Integer unlock_cost;
    private int paint_count;
    private String data_source = null;
    // for animate mode
    private String animation;
    private String animation_thumb;
    private int pieceNum;
    private String collection_id;
    private List<String> tags;
    private List<String> categories;
    private List<String> major_content_tags;
    private String mode;  //NORMAL || MYSTERY || BLOCK_PIECE || CIRCLE || JIGSORT
    private String schedule_type;
    @SerializedName(value = "module_type_id")
    private String moduleTypeId;

    /**
     * Starts non-null; getSharePreviewBean recreates it if it is null, as happens after JSON that
     * sets it to null.
     */
    private SharePreviewBean sharePreviewBean = new SharePreviewBean();

    /**
     * True for NORMAL and MYSTERY. Because getMode maps null to NORMAL, a preview without a mode
     * passes, while BLOCK_PIECE, CIRCLE and JIGSORT fail.
     */
    public boolean filter() {
        String mode = getMode();
        return mode.equals("NORMAL") || mode.equals("MYSTERY");
    }

    public SharePreviewBean getSharePreviewBean() {
        if (sharePreviewBean == null) {
            sharePreviewBean = new SharePreviewBean();
        }
        return sharePreviewBean;
    }

    /**
     * The link feedback fields map to JSON keys that differ from their names, so renaming a field
     * keeps the mapping.
     */
    @SerializedName("link_feedback_animation_type")
    private String feedbackType;
    @SerializedName("link_feedback_element_type")
    private String feedbackElementType;
    @SerializedName("link_feedback_resource")
    private String feedbackResource;
    @SerializedName("game_config")
    private String gameConfig;

    public String getMode() {
        return mode == null ? "NORMAL" : mode;
    }

    /**
     * An exact, case-sensitive match; "mystery" or null both give false.
     */
    public boolean isMysteryMode() {
        return !StringUtils.isEmpty(mode) && mode.equals("MYSTERY");
    }

    public boolean isSortMode() {
        return !StringUtils.isEmpty(mode) && mode.equals("JIGSORT");
    }

    public boolean isBlockMode() {
        return !StringUtils.isEmpty(mode) && mode.equals("BLOCK_PIECE");
    }

    public boolean isCircleMode() {
        return !StringUtils.isEmpty(mode) && mode.equals("CIRCLE");
    }

    /**
     * True for exactly the three modes that transferToStageEntity maps to a game type, the same as
     * isBlockMode || isCircleMode || isSortMode.
     */
    public boolean isOtherTypeGame() {
        return !StringUtils.isEmpty(mode) && (mode.equals("BLOCK_PIECE")
                || mode.equals("CIRCLE")
                || mode.equals("JIGSORT"));
    }

    /**
     * Needs both the animation and its thumbnail to be non-empty; either one alone gives false.
     */
    public boolean isAnimatedMode() {
        return !StringUtils.isEmpty(animation) && !StringUtils.isEmpty(animation_thumb);
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    /**
     * A null cost gives 0. For a VIP and type COLLECTION the cost is scaled by 0.7 and truncated:
     * 100 becomes 70, and 15 becomes 10 (10.5 cut down).
     */
    public Integer getUnlock_cost() {
        if (unlock_cost == null) {
            return 0;
        } else {
            if (VipManager.getInstance().isVIP() && type != null && type.equals("COLLECTION")) {
                return (int) (((double) unlock_cost) * 0.7);
            } else {
                return unlock_cost;
            }

        }
    }

    public int getPaint_count() {
        return paint_count;
    }

    public String getResource() {
        return resource;
    }

    public String getThumbnail() {
        return thumbnail;
    }


    /**
     * Falls back to resource when thumbnail is null or empty, so a preview that has only a
     * resource still has an image source.
     */
    public String getThumbnailResouce() {
        if (StringUtils.isEmpty(thumbnail)) {
            return resource;
        }
        return thumbnail;
    }


    public String getType() {
        return type;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public String getAnimation() {
        return animation;
    }

    public String getAnimation_thumb() {
        return animation_thumb;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getMajor_content_tags() {
        return major_content_tags;
    }

    /**
     * Only an exact "new" entry counts; "New" or a null tags list gives TAG_NONE.
     */
    public String getTag() {
        if (tags != null && tags.contains("new")) {
            return TAG_NEW;
        }
        return TAG_NONE;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUnlock_cost(Integer unlock_cost) {
        this.unlock_cost = unlock_cost;
    }

    public void setPaint_count(int paint_count) {
        this.paint_count = paint_count;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public void setAnimation_thumb(String animation_thumb) {
        this.animation_thumb = animation_thumb;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPieceNum(int pieceNum) {
        this.pieceNum = pieceNum;
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public String getCollection_id() {
        return collection_id;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setMajor_content_tags(List<String> major_content_tags) {
        this.major_content_tags = major_content_tags;
    }

    public void setModuleTypeId(String moduleTypeId) {
        this.moduleTypeId = moduleTypeId;
    }

    public String getModuleTypeId() {
        return moduleTypeId;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getData_source() {
        return data_source;
    }


    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSchedule_type() {
        return schedule_type;
    }

    public void setSchedule_type(String schedule_type) {
        this.schedule_type = schedule_type;
    }

    public int getPieceNum() {
        return pieceNum;
    }

    /**
     * Builds a collection bean from this preview. The image falls back from thumbnail to resource,
     * and the cost is the raw stored value with no VIP discount.
     */
    public CollectionBean toCollectionBean() {
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setDesc(desc);
        collectionBean.setId(id);
        collectionBean.setPaint_count(paint_count);
        collectionBean.setResource(getThumbnailResouce());
        // A null cost leaves the collection bean's own default in place.
        if (unlock_cost != null) {
            collectionBean.setUnlock_cost(unlock_cost);
        }
        collectionBean.setUnlock_type(unlock_type);
        // Passes the field directly, not through getSharePreviewBean, so a null field is passed as
        // null.
        collectionBean.setSharePreviewBean(sharePreviewBean);

        return collectionBean;
    }

    /**
     * Fills a new StageEntity field by field: ids, resources, schedule, the piece count as
     * allCount, animation data, data source and share details.
     */
    public StageEntity transferToStageEntity() {
        StageEntity entity = new StageEntity();
        entity.picId = id;
        entity.resource = resource;
        entity.thumbnail = thumbnail;
        entity.scheduleType = schedule_type;
        entity.allCount = pieceNum;
        entity.collectionID = collection_id;
        entity.animatedResource = animation;
        entity.animatedThumbnail = animation_thumb;
        entity.dataSource = data_source;
        entity.moduleTypeId = moduleTypeId;

        // getSharePreviewBean() guards against a null sharePreviewBean
        entity.shareUserName = getSharePreviewBean().shareUserName;
        entity.shareAvatarId = getSharePreviewBean().shareAvatarId;
        entity.shareTime = getSharePreviewBean().shareTime;
        entity.shareGemValue = getSharePreviewBean().shareGemValue;

        // Only MYSTERY becomes MODE_MYSTERY; every other mode, including the three other game
        // modes and null, becomes MODE_NORMAL.
        if (isMysteryMode()) {
            entity.mode = StageEntity.MODE_MYSTERY;
        } else {
            entity.mode = StageEntity.MODE_NORMAL;
        }

        // game type codes: block piece, circle, jigsort
        if (isBlockMode()) {
            // Block is checked first, then circle, then sort; a mode that matches none leaves
            // gameType at the entity's default.
            entity.gameType = 112;
        }else if(isCircleMode()){
            entity.gameType = 201;
        }else if(isSortMode()){
            entity.gameType = 200;
        }


        // Stored as a JSON array string, for example ["animal","cat"]; a null or empty list leaves
        // category unset.
        if (categories != null && !categories.isEmpty()) {
            entity.category = new Gson().toJson(categories);
        }

        // The major content tags go into mainTag with the same encoding.
        if (major_content_tags != null && !major_content_tags.isEmpty()) {
            entity.mainTag = new Gson().toJson(major_content_tags);
        }

        return entity;

    }

    public String getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(String gameConfig) {
        this.gameConfig = gameConfig;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackElementType() {
        return feedbackElementType;
    }

    public void setFeedbackElementType(String feedbackElementType) {
        this.feedbackElementType = feedbackElementType;
    }

    public String getFeedbackResource() {
        return feedbackResource;
    }

    public void setFeedbackResource(String feedbackResource) {
        this.feedbackResource = feedbackResource;
    }
}
