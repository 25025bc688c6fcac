/*
 * Mutable holder for the text, colours, bitmaps and flags of one custom notification. A
 * notification source fills it, and the layout that renders it reads it. Every field is public and
 * also has a getter and setter, and both routes read and write the same field. There is no
 * constructor, so unset fields keep Java defaults: null references, 0 for notificationId and
 * template, and false for isFloat.
 */
package app.notification2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class CustomNotificationData {
    /**
     * No setter validates its value, so nulls, empty strings and any int are stored as given.
     */
    public int notificationId;
    public String title;
    public String content;
    /**
     * Colours are kept as strings and are neither parsed nor checked here.
     */
    public String bgColor;
    /**
     * Bitmaps are stored by reference; the setters do not copy them.
     */
    public Bitmap largeIconBitmap;
    public Bitmap smallBgBitmap;
    public Bitmap largeBgBitmap;
    public Bitmap rightImageBitmap;
    public Bitmap icon;
    public String btnBgColor;
    public String btnContent;
    public boolean isFloat;

    /**
     * NotificationRenderer uses this as the key into its style map, for example "bg_right_image".
     * A value with no entry there makes show return null.
     */
    public String kind;
    public String largeTitle;
    public String largeContent;
    public int template;

    public String leftBtnText;
    public String rightBtnText;

    public String appName;

    public String smallContentColor;
    public String largeTitleColor;
    public String largeContentColor;
    public String largeBtnTextColor;


    public int getNotificationId() {
        return notificationId;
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

    /**
     * Stores its argument in rightImageBitmap; the icon field changes only through setIcon or
     * direct assignment.
     */
    public void setRightImageBitmap(Bitmap icon) {
        this.rightImageBitmap = icon;
    }

    public Bitmap getRightImageBitmap() {
        return rightImageBitmap;
    }

    public void setNotificationId(int id) {
        this.notificationId = id;
    }

    /**
     * isFloat and setFloat follow JavaBeans boolean-property naming and expose the isFloat field.
     */
    public boolean isFloat() {
        return isFloat;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Returns null until setIcon or a direct assignment sets the field.
     */
    public Bitmap getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Bitmap getSmallBgBitmap() {
        return smallBgBitmap;
    }

    public void setSmallBgBitmap(Bitmap smallBgBitmap) {
        this.smallBgBitmap = smallBgBitmap;
    }

    public Bitmap getLargeBgBitmap() {
        return largeBgBitmap;
    }

    public void setLargeBgBitmap(Bitmap largeBgBitmap) {
        this.largeBgBitmap = largeBgBitmap;
    }

    public String getSmallContentColor() {
        return smallContentColor;
    }

    public void setSmallContentColor(String smallContentColor) {
        this.smallContentColor = smallContentColor;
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

    public String getLargeContent() {
        return largeContent;
    }

    public void setLargeContent(String largeContent) {
        this.largeContent = largeContent;
    }

    public int getTemplate() {
        return template;
    }

    /**
     * Any int is accepted; nothing in this class maps a template value to a layout.
     */
    public void setTemplate(int template) {
        this.template = template;
    }

    public String getLargeTitle() {
        return largeTitle;
    }

    public void setLargeTitle(String largeTitle) {
        this.largeTitle = largeTitle;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Bitmap getLargeIconBitmap() {
        return largeIconBitmap;
    }

    public void setLargeIconBitmap(Bitmap largeIconBitmap) {
        this.largeIconBitmap = largeIconBitmap;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field except rightImageBitmap, icon and appName. Null values print as "null",
     * bitmaps print through their own toString, and the string ends with a space.
     */
    @NonNull
    @Override
    public String toString() {
        return "NotificationId: " + notificationId +
                " Title: " + title +
                " Content: " + content +
                " BgColor: " + bgColor +
                " LargeIconBitmap: " + largeIconBitmap +

                " SmallBgBitmap: " + smallBgBitmap +
                " LargeBgBitmap: " + largeBgBitmap +

                " BtnBgColor: " + btnBgColor +
                " BtnContent: " + btnContent +

                " Float: " + isFloat +
                " Kind: " + kind +
                " Template: " + template +

                " LargeTitle: " + largeTitle +
                " LargeContent: " + largeContent +


                " LeftBtnText: " + leftBtnText +
                " RightBtnText: " + rightBtnText +

                " SmallContentColor: " + smallContentColor +
                " LargeTitleColor: " + largeTitleColor +
                " LargeContentColor: " + largeContentColor +
                " LargeBtnTextColor: " + largeBtnTextColor + " ";
    }


}
