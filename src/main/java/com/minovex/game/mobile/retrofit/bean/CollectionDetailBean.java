package com.minovex.game.mobile.retrofit.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetailBean implements Serializable {
    public String id;
    public String desc;
    public String resource, type;
    public Integer unlock_cost;
    public Integer paint_count;
    public String unlock_type;
    public ArrayList<PuzzlePreviewBean> paints;

    /**
     * The Integer fields are unboxed into int setters, so a null paint_count throws
     * NullPointerException. A null unlock_cost is not passed on and keeps the bean's default.
     */
    public CollectionBean toCollectionBean() {
        CollectionBean collection = new CollectionBean();
        collection.setId(id);
        collection.setDesc(desc);
        collection.setResource(resource);
        collection.setType(type);
        if (unlock_cost != null) {
            collection.setUnlock_cost(unlock_cost);
        }
        collection.setPaint_count(paint_count);
        collection.setUnlock_type(unlock_type);
        return collection;
    }
}
