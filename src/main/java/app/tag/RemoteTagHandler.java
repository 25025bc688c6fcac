/*
 * Caches server-assigned user tags in memory and in two persisted stores. Storage keeps each tag's
 * full JSON, and memory keeps only its value. setConfig replaces the string tags and the list tags
 * from a config result. init rebuilds memory from storage by extracting the values from the JSON.
 * Each kind is replaced only when the result carries a non-empty list of it.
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
import usertag.ConfigResult;
import usertag.ConfigResult.UserProp;
import usertag.ConfigResult.UserProp.UserListTag;
import usertag.ConfigResult.UserProp.UserTag;

/**
 * 服务器的标签
 */
public class RemoteTagHandler extends BaseTagHandler {
    public RemoteTagHandler(UserTagData data) {
        super(data);
    }

    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        SharedProxyManager.SharedProxy nativeLocalSharedProxy = SharedProxyManager.get()
                .getRemoteSharedProxy(context);
        Map<String, ?> nativeTags = nativeLocalSharedProxy.getAll();

        UserTagData data = this.data;

        if (nativeTags != null && !nativeTags.isEmpty()) {
            Map<String, String> allTagData = data.getRemoteTagData()
                    .getAllTagData();
            // 使用Map.Entry来遍历map
            for (Map.Entry<String, ?> entry : nativeTags.entrySet()) {
                String tagId = entry.getKey();
                String tagValueStr = String.valueOf(entry.getValue());
                // The stored text is the UserTag JSON written by setConfig, so only its value part
                // goes into memory.
                String tagValue = ConfigResult.UserProp.UserTag.getTagValue(tagValueStr);
                allTagData.put(tagId, tagValue);
            }
        }

        SharedProxyManager.SharedProxy nativeLocalListSharedProxy = SharedProxyManager.get()
                .getRemoteListSharedProxy(params.getContext());
        Map<String, ?> nativeTagLists = nativeLocalListSharedProxy.getAll();

        if (nativeTagLists != null && !nativeTagLists.isEmpty()) {
            Map<String, List<String>> allTagLists = data.getRemoteTagData()
                    .getAllListTagData();
            // 使用Map.Entry来遍历map
            for (Map.Entry<String, ?> entry : nativeTagLists.entrySet()) {
                String tagListStr = String.valueOf(entry.getValue());
                // Two steps: take the value part out of the stored UserListTag JSON, then parse
                // that JSON array into a list.
                String tagListValueStr = UserProp.UserListTag.getTagValue(tagListStr);
                List<String> tagValueList = JsonUtil.fromJson(tagListValueStr);
                allTagLists.put(entry.getKey(), tagValueList);
            }
        }
    }

    /**
     * Reached only through the scope check in BaseTagHandler.
     */
    @Override
    public void setConfig(ConfigResult result) {
        /*
         * 缓存string
         */
        // tag类型
        UserProp userProperties = result.getUserProp();

        UserTagData data = this.data;
        if (userProperties != null) {
            List<UserTag> tags = userProperties.getUserTags();
            // A missing or empty tag list leaves the stored string tags as they are. A non-empty
            // one replaces them entirely: stored a and b with incoming c leaves only c.
            if (tags != null && !tags.isEmpty()) {

                Application application = AppHolder.get()
                        .getApplication();
                SharedProxyManager.SharedProxy remoteSharedProxy = SharedProxyManager.get()
                        .getRemoteSharedProxy(application);
                Map<String, String> nativeTagMap = data.getRemoteTagData()
                        .getAllTagData();
                // Both are cleared before writing, so ids absent from the new result drop out of
                // storage and memory alike.
                remoteSharedProxy.clear();
                nativeTagMap.clear();

                for (UserTag userTag : tags) {
                    String tagId = userTag.getTagId();
                    String tagValue = userTag.getTagValue();
                    String toJson = userTag.toJson();
                    // Memory gets the bare value and storage gets the full JSON, which init later
                    // reduces back to the value.
                    nativeTagMap.put(tagId, tagValue);
                    remoteSharedProxy.setString(tagId, toJson);
                }
            }
        }

        /*
         * 缓存list
         */
        // list类型
        UserProp userProperties2 = result.getUserProp();
        if (userProperties2 != null) {
            List<UserListTag> listTags = userProperties2.getListUserTags();
            if (listTags != null && !listTags.isEmpty()) {
                Application application = AppHolder.get()
                        .getApplication();
                SharedProxyManager.SharedProxy listSharedProxy = SharedProxyManager.get()
                        .getRemoteListSharedProxy(application);
                // 缓存在内存中
                Map<String, List<String>> nativeTagListMap = data.getRemoteTagData()
                        .getAllListTagData();
                // 清空tag
                listSharedProxy.clear();
                nativeTagListMap.clear();

                SharedProxyManager.SharedProxy remoteSharedProxy = SharedProxyManager.get()
                        .getRemoteSharedProxy(application);
                Map<String, String> nativeTagMap = data.getRemoteTagData()
                        .getAllTagData();

                // The list pass runs after the string pass, so an id sent as both kinds ends up as
                // a list. For example, string x and list x in one result leave only list x.
                for (UserListTag userListTag : listTags) {
                    String tagId = userListTag.getTagId();
                    List<String> tagValueList = userListTag.getTagValueList();
                    String toJson = userListTag.toJson();
                    nativeTagListMap.put(tagId, tagValueList);
                    listSharedProxy.setString(tagId, toJson);

                    // 设置了list类型则移除string类型 反之也一样 目的为了设置属性的时候至于一种类型
                    remoteSharedProxy.remove(tagId);
                    nativeTagMap.remove(tagId);
                }
            }
        }
    }

}
