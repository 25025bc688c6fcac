/*
 * Room row for one collection, keyed by collection_id, with a conversion to the network bean. Room
 * builds rows through the no-argument constructor, because the full constructor is marked @Ignore.
 * changeToCollectionBean copies the stored fields into a new CollectionBean, storing allCount as
 * paint_count and setting the four share fields on the bean's share preview object.
 */
package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.minovex.game.mobile.retrofit.bean.CollectionBean;
import com.minovex.game.mobile.retrofit.bean.SharePreviewBean;

/**
 * 收藏集. loginState: 0 uploaded, 1 to upload, -1 known from the server but not yet downloaded.
 * A collection shared to the player carries the sharer's name, avatar, time and gem value.
 */
@Entity(tableName = "collection", primaryKeys = "collection_id")
public class CollectionEntity {
    @NonNull
    @ColumnInfo(name = "collection_id")
    public String collectionID = "";

    @ColumnInfo(name = "resource")
    public String resource;

    @ColumnInfo(name = "desc")
    public String desc;

    @ColumnInfo(name = "all_count")
    public int allCount;

    @ColumnInfo(name = "login_state")
    public int loginState;

    @ColumnInfo(name = "unlock_cost")
    public int unlockCost;

    @ColumnInfo(name = "share_user_name")
    public String shareUserName;

    @ColumnInfo(name = "share_avatar_id")
    public int shareAvatarId;

    @ColumnInfo(name = "share_time")
    public long shareTime;

    @ColumnInfo(name = "share_gem_value")
    public int shareGemValue;

    public CollectionEntity() {
    }

    /**
     * Sets every column but loginState, which stays 0 for objects built this way.
     */
    @Ignore
    public CollectionEntity(@NonNull String collectionID, String resource, String desc, int allCount, int unlockCost,
                            String shareUserName, int shareAvatarId, long shareTime, int shareGemValue) {
        this.collectionID = collectionID;
        this.resource = resource;
        this.desc = desc;
        this.allCount = allCount;
        this.unlockCost = unlockCost;
        this.shareUserName = shareUserName;
        this.shareAvatarId = shareAvatarId;
        this.shareTime = shareTime;
        this.shareGemValue = shareGemValue;
    }

    public CollectionBean changeToCollectionBean() {
        CollectionBean bean = new CollectionBean();
        bean.setId(collectionID);
        bean.setResource(resource);
        bean.setDesc(desc);
        bean.setPaint_count(allCount);
        bean.setUnlock_cost(unlockCost);
        // The share fields are written into the preview object the new bean already returns from
        // getSharePreviewBean; no preview object is created here.
        SharePreviewBean share = bean.getSharePreviewBean();
        share.shareUserName = shareUserName;
        share.shareAvatarId = shareAvatarId;
        share.shareTime = shareTime;
        share.shareGemValue = shareGemValue;
        return bean;
    }
}
