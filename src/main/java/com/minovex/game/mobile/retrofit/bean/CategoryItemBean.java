package com.minovex.game.mobile.retrofit.bean;

import java.io.Serializable;

/**
 * One library tab: its id, its title (desc), its kind (PAINT or COLLECTION), the server route
 * that lists its pictures, and its cover picture.
 */
public class CategoryItemBean implements Serializable {

    private String id;
    private String desc;
    private String type;
    private String route;
    private String resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
