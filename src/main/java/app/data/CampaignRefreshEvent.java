package app.data;

/**
 * Posted on the EventBus when the campaign data changed and the screens showing it refresh.
 */
public class CampaignRefreshEvent {
}
