package com.minovex.push.local.data.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * What one local push shows: title and text, icons and images (as resource id, resource name or
 * file), sound and vibration, and the colours and buttons of the larger styles. A row of push_content.
 */
@Entity(tableName = "push_content")
public class NotificationContentEntity {
    @PrimaryKey
    @NonNull
    public String contentId = "";
    public String title;
    public String content;
    /**
     * Three ways to name the same large icon: resource id, resource name or file path. Which one
     * is used is decided outside this class.
     */
    public int largeIconRes;
    public String largeIconResName;
    public String largeIconFilePath;
    /**
     * Same three forms for the image shown in the body.
     */
    public int contentImageRes;
    public String contentImageResName;
    public String contentImageFilePath;
    /**
     * Stored as a plain string; its form is left to the code that plays it.
     */
    public String sound;
    /**
     * Kept as an int column; isVibrate reads it as a flag, and getVibration and setVibration give
     * the raw value.
     */
    public int vibration;
    /**
     * An int column with no meaning attached here, stored and returned as set.
     */
    public int normalFloat;
    /**
     * Colours are stored as strings and are not parsed or checked here.
     */
    public String bgColor;
    public String btnBgColor;
    public String btnContent;
    /**
     * Same three forms for the background image as for the icons.
     */
    public int bgImageRes;
    public String bgImageResName;
    public String bgImageFilePath;
    /**
     * Title and text for the larger styles, held apart from title and content.
     */
    public String largeTitle;
    public String largeContent;
    /**
     * Button labels for the larger styles, stored as given.
     */
    public String leftBtnText;
    public String rightBtnText;
    /**
     * An int choosing among the larger styles; it defaults to 0 when unset.
     */
    public int styleTemplate;
    /**
     * Text colours for the small and large layouts, kept as unparsed strings like the other
     * colours.
     */
    public String smallContentColor;
    public String largeTitleColor;
    public String largeContentColor;
    public String largeBtnTextColor;

    /**
     * Returns the key that the ids in a PushEntity's contents list must match.
     */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public void setLargeIconRes(int largeIconRes) {
        this.largeIconRes = largeIconRes;
    }

    public String getLargeIconResName() {
        return largeIconResName;
    }

    public void setLargeIconResName(String largeIconResName) {
        this.largeIconResName = largeIconResName;
    }

    public String getLargeIconFilePath() {
        return largeIconFilePath;
    }

    public void setLargeIconFilePath(String largeIconFilePath) {
        this.largeIconFilePath = largeIconFilePath;
    }

    public int getContentImageRes() {
        return contentImageRes;
    }

    public void setContentImageRes(int contentImageRes) {
        this.contentImageRes = contentImageRes;
    }

    public String getContentImageResName() {
        return contentImageResName;
    }

    public void setContentImageResName(String contentImageResName) {
        this.contentImageResName = contentImageResName;
    }

    public String getContentImageFilePath() {
        return contentImageFilePath;
    }

    public void setContentImageFilePath(String contentImageFilePath) {
        this.contentImageFilePath = contentImageFilePath;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /** Whether the notification vibrates: vibration 1 turns it on. */
    public boolean isVibrate() {
        return vibration == 1;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public int getNormalFloat() {
        return normalFloat;
    }

    public void setNormalFloat(int normalFloat) {
        this.normalFloat = normalFloat;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public int getBgImageRes() {
        return bgImageRes;
    }

    public void setBgImageRes(int bgImageRes) {
        this.bgImageRes = bgImageRes;
    }

    public String getBgImageResName() {
        return bgImageResName;
    }

    public void setBgImageResName(String bgImageResName) {
        this.bgImageResName = bgImageResName;
    }

    public String getBgImageFilePath() {
        return bgImageFilePath;
    }

    public void setBgImageFilePath(String bgImageFilePath) {
        this.bgImageFilePath = bgImageFilePath;
    }

    public String getLargeTitle() {
        return largeTitle;
    }

    public void setLargeTitle(String largeTitle) {
        this.largeTitle = largeTitle;
    }

    public String getLargeContent() {
        return largeContent;
    }

    public void setLargeContent(String largeContent) {
        this.largeContent = largeContent;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public int getStyleTemplate() {
        return styleTemplate;
    }

    public void setStyleTemplate(int styleTemplate) {
        this.styleTemplate = styleTemplate;
    }

    public String getSmallContentColor() {
        return smallContentColor;
    }

    public void setSmallContentColor(String smallContentColor) {
        this.smallContentColor = smallContentColor;
    }

    public String getLargeTitleColor() {
        return largeTitleColor;
    }

    public void setLargeTitleColor(String largeTitleColor) {
        this.largeTitleColor = largeTitleColor;
    }

    public String getLargeContentColor() {
        return largeContentColor;
    }

    public void setLargeContentColor(String largeContentColor) {
        this.largeContentColor = largeContentColor;
    }

    public String getLargeBtnTextColor() {
        return largeBtnTextColor;
    }

    public void setLargeBtnTextColor(String largeBtnTextColor) {
        this.largeBtnTextColor = largeBtnTextColor;
    }
}
