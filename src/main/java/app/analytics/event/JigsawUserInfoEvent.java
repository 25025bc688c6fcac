/*
 * Builds the "jigsaw_user_info" event. Five String setters each put one key in the Bundle created
 * by the constructor and return this, so they can be chained in any order.
 */
package app.analytics.event;

import android.os.Bundle;

public class JigsawUserInfoEvent extends AnalyticsEvent {
    public JigsawUserInfoEvent() {
        super("jigsaw_user_info", new Bundle());
    }

    public JigsawUserInfoEvent setAdsetId(String adsetId) {
        bundle.putString("adset_id", adsetId);
        return this;
    }

    public JigsawUserInfoEvent setCampaignId(String campaignId) {
        bundle.putString("campaign_id", campaignId);
        return this;
    }

    /**
     * has_bible_pic is a flag passed as a String, so its stored text is whatever the caller
     * chooses.
     */
    public JigsawUserInfoEvent setHasBiblePic(String hasBiblePic) {
        bundle.putString("has_bible_pic", hasBiblePic);
        return this;
    }

    public JigsawUserInfoEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public JigsawUserInfoEvent setPicUrl(String picUrl) {
        bundle.putString("pic_url", picUrl);
        return this;
    }
}
