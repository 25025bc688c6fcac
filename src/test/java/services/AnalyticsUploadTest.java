package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarania.learningsanalyze.repository.database.Database;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics2.TaskExecutor;
import app.events.EventDao;
import app.property.EventEntity2;
import app.res.ViewIds;
import standin.eventserver.EventServer;

/**
 * From the start: the kit's own ("learnings") events of the start and of a tab tap are stored in
 * the analytics database (with the public-property snapshot they were sent under) and uploaded,
 * batch by batch, to the event server (stand-in), which answers 200; an uploaded batch leaves the
 * database.
 */
@RunWith(HostRunner.class)
public class AnalyticsUploadTest {

    @Test
    public void eventsOfTheStartAndATabTapAreStoredAndUploaded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
        HostRunner.showWindow(main);
        HostRunner.idle();
        Set<String> beforeTap = learningsEvents().keySet();
        main.getBinding().tabLayout.findViewById(ViewIds.item_1).performClick();
        HostRunner.idle();
        Map<String, JSONObject> sent = learningsEvents();
        List<String> tap = new ArrayList<>();
        for (Map.Entry<String, JSONObject> event : sent.entrySet()) {
            if (!beforeTap.contains(event.getKey())) {
                tap.add(event.getValue().getString("name"));
            }
        }
        assertFalse("the tab tap sends events", tap.isEmpty());

        // Each upload (every 15 s) takes one stored batch to the event server.
        Set<String> uploaded = new HashSet<>();
        for (int i = 0; i < 1200 && !uploaded.containsAll(sent.keySet()); i++) {
            HostRunner.idle();
            uploaded.clear();
            for (String batch : EventServer.start().batches) {
                JSONObject body = new JSONObject(batch);
                assertEquals(main.getPackageName(), body.getJSONObject("property").getString("package_name"));
                JSONArray events = body.getJSONArray("events");
                for (int j = 0; j < events.length(); j++) {
                    uploaded.add(events.getJSONObject(j).getJSONObject("params").getString("unique_event_id"));
                }
            }
        }
        assertTrue("uploaded: " + tap + " and " + sent.size() + " in all", uploaded.containsAll(sent.keySet()));
        assertTrue("the start's public-property snapshot is stored", TaskExecutor.getInstance().executor.submit(
                () -> Database.getInstance().getDao().queryPublicProperties().length).get() > 0);
        for (String id : sent.keySet()) {
            assertFalse("an uploaded event leaves the database", learningsEventsInDatabase().containsKey(id));
        }
    }

    /**
     * The kit's own ("learnings") events sent so far, by unique_event_id: those stored for upload
     * in the analytics database and those the event server (stand-in) took; each {name, params}.
     */
    public static Map<String, JSONObject> learningsEvents() throws Exception {
        // An event reaches the server before it leaves the database.
        Map<String, JSONObject> events = learningsEventsInDatabase();
        for (String batch : EventServer.start().batches) {
            JSONArray uploaded = new JSONObject(batch).getJSONArray("events");
            for (int i = 0; i < uploaded.length(); i++) {
                JSONObject event = uploaded.getJSONObject(i);
                events.put(event.getJSONObject("params").getString("unique_event_id"), event);
            }
        }
        return events;
    }

    /** The events stored for upload, once those sent so far are stored (in order, on TaskExecutor). */
    private static Map<String, JSONObject> learningsEventsInDatabase() throws Exception {
        Map<String, JSONObject> events = new LinkedHashMap<>();
        TaskExecutor.getInstance().executor.submit(() -> {
            EventDao dao = Database.getInstance().getDao();
            for (long id = dao.queryMinCommitId(); id > 0 && id <= dao.queryMaxCommitIdFromEvents(); id++) {
                for (EventEntity2 event : dao.queryEvents(id)) {
                    JSONObject json = EventEntity2.toJson(event);
                    events.put(json.getJSONObject("params").getString("unique_event_id"), json);
                }
            }
            return null;
        }).get();
        return events;
    }
}
