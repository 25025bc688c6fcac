/*
 * Nested event record. The event holds an EventInnerData with a list of LevelDataBean. Each level
 * carries a sort value and an InnerDatabean with its own resource and a list of EventPicBean. No
 * field has a default, so any nested object or list may be null.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.util.List;

public class EventDetailBean {

    private String id;
    private String type;
    private String end_date;
    private String start_date;
    private String event_name;
    private String resource;
    /**
     * Package-private, unlike the other fields, so code in this package can read it without
     * getData.
     */
    EventInnerData data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public EventInnerData getData() {
        return data;
    }

    public void setData(EventInnerData data) {
        this.data = data;
    }

    public static class EventInnerData {
        private List<LevelDataBean> levels;

        public List<LevelDataBean> getLevels() {
            return levels;
        }

        public void setLevels(List<LevelDataBean> levels) {
            this.levels = levels;
        }
    }


    /**
     * sort defaults to 0 when absent. Nothing here orders levels by it, so they stay in list
     * order.
     */
    public static class LevelDataBean {

        private int sort;
        private InnerDatabean data;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public InnerDatabean getData() {
            return data;
        }

        public void setData(InnerDatabean data) {
            this.data = data;
        }
    }


    /**
     * Per-level content, with its own resource and the pictures in that level.
     */
    public static class InnerDatabean {
        private List<EventPicBean> paints;
        private String resource;

        public List<EventPicBean> getPaints() {
            return paints;
        }

        public void setPaints(List<EventPicBean> paints) {
            this.paints = paints;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }
    }
}
