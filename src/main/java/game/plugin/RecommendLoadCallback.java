/*
 * Download callback: when at least one image has downloaded, it copies the bean at index from
 * beanList into the helper's recommend list and marks the helper as loaded from remote. If that
 * position already exists it is replaced; otherwise the bean is appended.
 */
package game.plugin;

import com.minovex.game.mobile.utils.ImageLoader;

import java.util.ArrayList;

public final class RecommendLoadCallback implements ImageLoader.DownloadCallback {
    public final RecommendHelper helper;
    public final int index;
    public final ArrayList beanList;

    public RecommendLoadCallback(RecommendHelper recommendHelper, int index, ArrayList beanList) {
        this.helper = recommendHelper;
        this.index = index;
        this.beanList = beanList;
    }

    @Override
    public final void downLoadFinish(int count) {
        RecommendHelper recommendHelper = this.helper;
        // A count of 0 or less leaves both the list and the flag untouched.
        if (count > 0) {
            try {
                int size = recommendHelper.getRecommendBeans().size();
                try {
                    // When size is at most index, the bean goes at the end, not at index: size 2
                    // with index 4 adds it at position 2.
                    if (size > index) {
                        ((ArrayList) recommendHelper.getRecommendBeans()).set(index, beanList.get(index));
                    } else {
                        ((ArrayList) recommendHelper.getRecommendBeans()).add(beanList.get(index));
                    }
                    recommendHelper.setHasLoadFromRemote(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
