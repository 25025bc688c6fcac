package ads.revenue;

import android.os.Bundle;

import java.util.List;

/**
 * Plain mutable holder for one event; nothing is checked or copied, so getters return exactly what
 * was set, null included.
 */
public class EventData {
    public List<String> receiverList;
    public String eventName; // 用来标识事件的名称。
    public Bundle bundle; // 用来记录事件细节的bundle。
    /**
     * Boxed so that an absent value stays null and is distinct from 0.
     */
    public Double valueToSum; // 需要进行统计的值（例如本次购买对应的销售额）。

    public EventData() {
    }

    /**
     * Returns the params attached to this event.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns the name associated with this event.
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the list of receiver to send.
     */
    public List<String> getReceiverList() {
        return receiverList;
    }

    /**
     * Returns the value to sum
     */
    public Double getValueToSum() {
        return valueToSum;
    }

    /**
     * Sets the params attached to this event.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Sets the list of receivers to be sent.
     */
    public void setReceiverList(List<String> receiverList) {
        // The list is stored by reference, so later changes by the caller show through
        // getReceiverList.
        this.receiverList = receiverList;
    }

    /**
     * Sets the value to sum.
     */
    public void setValueToSum(Double valueToSum) {
        this.valueToSum = valueToSum;
    }
}
