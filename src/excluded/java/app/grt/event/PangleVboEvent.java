/*
 * On initialization, sends a Pangle VBO signal through ChannelUtils only when the user passes
 * three configured filters in turn: media source, then country, then living day.
 */
package app.grt.event;

import ads.revenue.ChannelUtils;
import analytics.events.EventConfig;
import analytics.events.PangleVboModel;
import app.util2.LogUtils;

/**
 * pangle vbo event
 */
public class PangleVboEvent extends Event<PangleVboModel> {

    public PangleVboEvent(PangleVboModel model) {
        super(model);
    }

    @Override
    public void onInit() {
        super.onInit();

        EventConfig.EventArea eventAreaConfig = getGrtModel().getEventAreaModel();
        UserProfile2 userProfile = this.userProfile;
        String mediaSource = userProfile.getMediaSource();
        // Each filter passes when its limit flag is off or the user's value is not invalid, so a
        // disabled limit never blocks; if any check fails, the send is skipped and nothing is
        // logged.
        if ( !eventAreaConfig.isLimitMediaSource() || !eventAreaConfig.isInvalidMediaSource(mediaSource) ) {
            EventConfig.EventArea.CountryConfig countryConfig = eventAreaConfig.getCountry();
            String country = userProfile.getCountry();
            if ( !countryConfig.isLimitCountry() || !countryConfig.isInvalidCountry(country) ) {
                int livingDay = userProfile.getLivingDay();
                EventConfig.EventArea.UserLifeTime userLifeTime = eventAreaConfig.getUserLifeTime();
                if ( !userLifeTime.isLimitLivingDay() || !userLifeTime.isInvalidLivingDay(livingDay) ) {
                    LogUtils.log("GRT_PangleVboEvent", "send pangle VBO event");

                    ChannelUtils.sendPangleVbo();
                }
            }
        }
    }

}
