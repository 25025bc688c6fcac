package algorithm;

/**
 * One ad fill or show kept for the algorithm's show history: which network and unit filled, at
 * what value, and for a show its id, time and whether it was clicked.
 */
public class AdShowRecord {

    /** A record starts as FILLED and becomes SHOWN once the ad is shown. */
    public enum RecordState {
        FILLED, SHOWN
    }

    public String adShowId;
    public String secId;
    public String primaryNetwork;
    public String adUnitId;
    public boolean clicked;
    public String secondaryNetwork;
    public String secondaryAdUnitId;
    public double adValue;
    public long showTs;
    public RecordState state;

    public String getAdShowId() {
        return adShowId;
    }

    public void setAdShowId(String adShowId) {
        this.adShowId = adShowId;
    }

    public String getSecId() {
        return secId;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public String getPrimaryNetwork() {
        return primaryNetwork;
    }

    public void setPrimaryNetwork(String primaryNetwork) {
        this.primaryNetwork = primaryNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getSecondaryNetwork() {
        return secondaryNetwork;
    }

    public void setSecondaryNetwork(String secondaryNetwork) {
        this.secondaryNetwork = secondaryNetwork;
    }

    public String getSecondaryAdUnitId() {
        return secondaryAdUnitId;
    }

    public void setSecondaryAdUnitId(String secondaryAdUnitId) {
        this.secondaryAdUnitId = secondaryAdUnitId;
    }

    public double getAdValue() {
        return adValue;
    }

    public void setAdValue(double adValue) {
        this.adValue = adValue;
    }

    public long getShowTs() {
        return showTs;
    }

    public void setShowTs(long showTs) {
        this.showTs = showTs;
    }

    public RecordState getState() {
        return state;
    }

    public void setState(RecordState state) {
        this.state = state;
    }
}
