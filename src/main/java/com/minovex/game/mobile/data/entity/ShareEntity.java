/*
 * Room row for one share, usually built from a DownloadShareBean. The recipient's id, name and
 * avatar come from the bean's shared-user part, and the type and content id come from its content
 * part. The no-argument constructor lets Room create rows when reading.
 */
package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.minovex.game.mobile.retrofit.bean.DownloadShareBean;

/**
 * A share the player made that the server has rewarded: one row per recipient, share type and
 * shared content.
 */
@Entity(tableName = "share_info", primaryKeys = {"share_to_user_id", "share_type", "share_content_id"})
public class ShareEntity {
    @NonNull
    @ColumnInfo(name = "share_to_user_id")
    public String shareToUserId;

    @NonNull
    @ColumnInfo(name = "share_type")
    public String shareType;

    @NonNull
    @ColumnInfo(name = "share_content_id")
    public String shareContentId;

    @ColumnInfo(name = "share_to_user_name")
    public String shareToUserName;

    @ColumnInfo(name = "share_to_user_avatar_id")
    public int shareToUserAvatarId;

    public ShareEntity() {
    }

    // All three key columns come from the bean, so both of its inner objects must be present, or a
    // getter call on null throws here.
    public ShareEntity(@NonNull DownloadShareBean bean) {
        this.shareToUserId = bean.getBe_share_user().getLuid();
        this.shareType = bean.getShare_content().getType();
        this.shareContentId = bean.getShare_content().getId();
        this.shareToUserName = bean.getBe_share_user().getName();
        this.shareToUserAvatarId = bean.getBe_share_user().getAvatar_id();
    }
}
