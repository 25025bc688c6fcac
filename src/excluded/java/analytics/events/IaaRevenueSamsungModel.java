package analytics.events;

import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;
import app.grt.event.IaaRevenueSamsungEvent;

public class IaaRevenueSamsungModel extends BaseEventModel {
    public String eventName;
    public EventArea eventAreaModel;

    /**
     * Appends exactly one event per call, so eventList must be non-null and modifiable; calling it
     * twice queues a duplicate.
     */
    public static void generateSamsungEvent(List<Event> eventList) {
        IaaRevenueSamsungModel model = new IaaRevenueSamsungModel();
        model.setEventName("grt_client_revenue_samsung");

        EventArea ea = EventArea.generate(new JSONObject());
        model.setEventAreaModel(ea);

        // setEventAreaModel stores the ea reference itself, so receivers added here after
        // attaching still belong to the model's area.
        ea.getReceiverList().add("appsflyer");
        ea.getReceiverList().add("learnings");
        eventList.add(new IaaRevenueSamsungEvent(model));
    }

    public EventArea getEventAreaModel() {
        return eventAreaModel;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventAreaModel(EventArea eventAreaModel) {
        this.eventAreaModel = eventAreaModel;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "IaaRevenueSamsungModel\n" +
                "{\n" +
                "eventName='" + eventName + '\'' + ", \n" +
                "eventAreaModel=" + eventAreaModel + "\n" +
                '}';
    }

}
