/*
 * Holder for the collections list, which stays null until set.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.util.ArrayList;

public class CollectionResponse {

    private ArrayList<CollectionBean> collections;

    public ArrayList<CollectionBean> getCollections() {
        return collections;
    }

    public void setCollections(ArrayList<CollectionBean> collections) {
        this.collections = collections;
    }
}
