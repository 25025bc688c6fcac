/*
 * Serializable share details that transferToStageEntity copies field by field into a stage entity.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.io.Serializable;

public class SharePreviewBean implements Serializable {
    public String shareUserName;
    public int shareAvatarId;
    public int shareGemValue;
    public long shareTime;
}
