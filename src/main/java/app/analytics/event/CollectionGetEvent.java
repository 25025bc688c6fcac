/*
 * Analytics event "collection_get" that stores the source and collection id as strings and the
 * collection's picture count as an int in its Bundle. Its setters return this so calls can chain.
 */
package app.analytics.event;

import android.os.Bundle;

public class CollectionGetEvent extends AnalyticsEvent {

    public CollectionGetEvent() {
        super("collection_get", new Bundle());
    }

    public CollectionGetEvent setSource(String source){
        bundle.putString("source", source);
        return this;
    }

    public CollectionGetEvent setCollectionId(String collectionId){
        bundle.putString("collection_id", collectionId);
        return this;
    }

    public CollectionGetEvent setCollectionPicNum(int collectionPicNum){
        bundle.putInt("collection_pic_num", collectionPicNum);
        return this;
    }
}
