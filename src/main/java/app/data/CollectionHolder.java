/*
 * Carries one CollectionBean, set at construction and read back through getCollectionBean or the
 * final field.
 */
package app.data;

import com.minovex.game.mobile.retrofit.bean.CollectionBean;

public class CollectionHolder {
    public final CollectionBean collection;

    public CollectionHolder(CollectionBean collection) {
        this.collection = collection;
    }

    public CollectionBean getCollectionBean() {
        return collection;
    }
}
