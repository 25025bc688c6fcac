/*
 * Keeps locally set user tags in two persisted stores that mirror the in-memory maps of the local
 * tag data. The string store holds plain values. The list store holds lists as JSON text. init
 * loads both stores into memory. Each add writes memory and store, then removes the same id from
 * the other kind, so an id holds either a string or a list value. removeLocalTag clears the id
 * from both kinds.
 */
package app.tag;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

import app.task.AppHolder;
import app.task.SharedProxyManager;
import app.util3.JsonUtil;
import sdk.core.InitParams;
import sdk.core.UserTagData;

public class LocalTagHandler extends BaseTagHandler {
    public LocalTagHandler(UserTagData data) {
        super(data);
    }

    /**
     * Stored entries overwrite in-memory entries with the same id. In-memory ids that are not in
     * storage are kept.
     */
    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        SharedProxyManager.SharedProxy nativeLocalSharedProxy = SharedProxyManager.get()
                .getLocalSharedProxy(context);
        Map<String, ?> nativeTags = nativeLocalSharedProxy.getAll();

        UserTagData data = this.data;

        if (nativeTags != null && !nativeTags.isEmpty()) {
            Map<String, String> allTagData = data.getLocalTagData()
                    .getAllTagData();
            // 使用Map.Entry来遍历map
            for (Map.Entry<String, ?> entry : nativeTags.entrySet()) {
                // Stored values of other types become text, so a stored int 5 becomes "5".
                allTagData.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        SharedProxyManager.SharedProxy nativeLocalListSharedProxy = SharedProxyManager.get()
                .getLocalListSharedProxy(params.getContext());
        Map<String, ?> nativeTagLists = nativeLocalListSharedProxy.getAll();

        if (nativeTagLists != null && !nativeTagLists.isEmpty()) {
            Map<String, List<String>> allTagLists = data.getLocalTagData()
                    .getAllListTagData();
            // 使用Map.Entry来遍历map
            for (Map.Entry<String, ?> entry : nativeTagLists.entrySet()) {
                String tagListStr = String.valueOf(entry.getValue());
                // List tags are saved as JSON text by addLocalTag, so they are parsed back here.
                allTagLists.put(entry.getKey(), JsonUtil.fromJson(tagListStr));
            }
        }
    }

    /**
     * Removes the id from both stores and both maps, so it works whichever kind the tag was.
     */
    @Override
    public void removeLocalTag(String tagId) {

        UserTagData data = this.data;
        SharedProxyManager.SharedProxy localSharedProxy = SharedProxyManager.get()
                .getLocalSharedProxy(AppHolder.get()
                        .getApplication());

        Map<String, String> allTagMap = data.getLocalTagData()
                .getAllTagData();
        localSharedProxy.remove(tagId);
        allTagMap.remove(tagId);

        SharedProxyManager.SharedProxy listSharedProxy = SharedProxyManager.get()
                .getLocalListSharedProxy(AppHolder.get()
                        .getApplication());
        Map<String, List<String>> listTagMap = data.getLocalTagData()
                .getAllListTagData();
        listSharedProxy.remove(tagId);
        listTagMap.remove(tagId);
    }

    /**
     * Setting a string value on an id that held a list replaces it. For example, tag x with list
     * [a] and then value b leaves only x = b.
     */
    @Override
    public void addLocalTag(String tagId, String tagValue) {
        Application application = AppHolder.get()
                .getApplication();
        SharedProxyManager.SharedProxy localSharedProxy = SharedProxyManager.get()
                .getLocalSharedProxy(application);
        UserTagData data = this.data;

        Map<String, String> nativeLocalAllTagMap = data.getLocalTagData()
                .getAllTagData();
        nativeLocalAllTagMap.put(tagId, tagValue);
        localSharedProxy.setString(tagId, tagValue);
        // 更新缓存
        Application application2 = AppHolder.get()
                .getApplication();
        SharedProxyManager.SharedProxy listSharedProxy = SharedProxyManager.get()
                .getLocalListSharedProxy(application2);
        Map<String, List<String>> nativeLocalAllTagMap2 = data.getLocalTagData()
                .getAllListTagData();
        // 设置了String类型则移除集合类型 反之也一样 目的为了设置属性的时候至于一种类型
        listSharedProxy.remove(tagId);
        nativeLocalAllTagMap2.remove(tagId);
    }

    /**
     * Memory keeps the given list object, while storage keeps its JSON taken at this call. Later
     * changes to that list show in memory only.
     */
    @Override
    public void addLocalTag(String tagId, List<String> tagValueList) {
        Application application = AppHolder.get()
                .getApplication();
        SharedProxyManager.SharedProxy localListSharedProxy = SharedProxyManager.get()
                .getLocalListSharedProxy(application);
        UserTagData data = this.data;

        Map<String, List<String>> nativeLocalAllTagMap = data.getLocalTagData()
                .getAllListTagData();
        nativeLocalAllTagMap.put(tagId, tagValueList);
        localListSharedProxy.setString(tagId, JsonUtil.toJson(tagValueList));

        // 更新缓存
        Application application2 = AppHolder.get()
                .getApplication();
        SharedProxyManager.SharedProxy nativeLocalSharedProxy = SharedProxyManager.get()
                .getLocalSharedProxy(application2);
        Map<String, String> localTagMap = data.getLocalTagData()
                .getAllTagData();
        // 设置了String类型则移除集合类型 反之也一样 目的为了设置属性的时候至于一种类型
        nativeLocalSharedProxy.remove(tagId);
        localTagMap.remove(tagId);
    }
}
