/*
 * Temporary stage data read for login and converted into a LoginData.PicData; the conversion
 * rewrites this object's own fields, so calling it changes the object.
 */
package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;

import com.minovex.game.mobile.retrofit.bean.LoginData;

/**
 * 用户登录所需的关卡临时使用信息
 */
public class StageForLogin implements Cloneable {
    @NonNull
    @ColumnInfo(name = "pic_id")
    public String picId;

    @ColumnInfo(name = "last_edit_time")
    public long lastEditTime = 0;

    @ColumnInfo(name = "is_completed")
    public boolean isCompleted;

    @ColumnInfo(name = "collectionID")
    public String collectionID = null;

    public LoginData.PicData transferToLoginData() {
        // An empty collectionID is normalized to null before it is sent.
        if(collectionID != null && collectionID.equals("")) {
            collectionID = null;
        }
        if (isCompleted) {
            // 已完成, 时间不足1000时设为2000
            if (lastEditTime < 1000) {
                lastEditTime = 2000;
            }
            // Time is divided by 1000 with truncation, so 2500 gives 2; incomplete stages below
            // send null instead of a time.
            return new LoginData.PicData(picId, isCompleted, lastEditTime / 1000, collectionID);
        }
        return new LoginData.PicData(picId, isCompleted, null, collectionID);
    }
}
