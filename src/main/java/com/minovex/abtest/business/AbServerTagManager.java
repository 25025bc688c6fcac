/*
 * Keeps two sorted lists of server tags in shared preferences, a full list and a dyeing list, and
 * mirrors each into an event property. init stores the parameters and replays the saved lists.
 * setServerTag then replaces the full list and merges in new dyeing tags, and dyeingServerTag adds
 * one tag and sends an event. For a non-dyeing user the dyeing property is set to the full list,
 * and no dyeing list is saved. Every update method does nothing until init has run, because each
 * one checks mAbInitParams for null; getAbUserInfoJson does not depend on init.
 */
package com.minovex.abtest.business;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbServerTagManager {

  /**
   * Set by init and null until then; the update methods treat null as "not initialised" and return
   * early.
   */
  private AbInitParams mAbInitParams;

  public static final class Holder {

    private static final AbServerTagManager instance = new AbServerTagManager();

    private Holder() {
    }
  }

  /**
   * The holder's static field is created once, on the first call, through class initialisation.
   */
  public static AbServerTagManager get() {
    return Holder.instance;
  }

  public void init(AbInitParams params) {
    mAbInitParams = params;
    initTag();
  }

  /**
   * Replays the saved lists into event properties at startup, and swallows any exception. If no
   * full list is saved, neither property is set. For a dyeing user, the saved dyeing list is
   * filtered against the full list, then sorted and written back, so tags the server dropped
   * disappear. For example, saved [b, x] with full list [a, b] becomes [b].
   */
  private void initTag() {
    try {
      Context context = mAbInitParams.getContext();
      List<String> allTagList = AbCenterUtil.getListFromJson(
          AbCenterSharedUtil.getStringValue(context, "abtest_ser_all_tag"));
      if (CheckUtil.isListNullOrEmpty(allTagList)) {
        return;
      }
      setAllTag(allTagList);
      if (!mAbInitParams.isDyeing()) {
        setDyeingTag(allTagList);
        return;
      }
      List<String> oldDyeingTag = AbCenterUtil.getListFromJson(
          AbCenterSharedUtil.getStringValue(context, "abtest_ser_dyeing_tag"));
      // An empty filtered result is still saved and published, as an empty list.
      if (CheckUtil.isListNullOrEmpty(oldDyeingTag)) {
        return;
      }
      List<String> newDyeingTagList = new ArrayList<>();
      for (String dyeingTag : oldDyeingTag) {
        if (allTagList.contains(dyeingTag)) {
          newDyeingTagList.add(dyeingTag);
        }
      }
      Collections.sort(newDyeingTagList);
      AbCenterSharedUtil.setStringValue(context, "abtest_ser_dyeing_tag",
          AbCenterUtil.getGson().toJson(newDyeingTagList));
      setDyeingTag(newDyeingTagList);
    } catch (Throwable e) {
    }
  }

  /**
   * 保序，返回结果的顺序不变（收集元素的顺序与原list顺序一致）
   */
  private void mergeList(List<String> oldList, List<String> newList) {
    // Appends each non-empty tag of newList that is not already in oldList, changing oldList in
    // place, so duplicates inside newList also collapse. A null oldList or an empty newList leaves
    // everything unchanged.
    if (oldList == null || CheckUtil.isListNullOrEmpty(newList)) {
      return;
    }
    for (String serverTag : newList) {
      if (TextUtils.isEmpty(serverTag) || oldList.contains(serverTag)) {
        continue;
      }
      oldList.add(serverTag);
    }
  }

  private void setAllTag(List<String> list) {
    AbUtil.setEventProperty("serAbTestAllTag", AbUtil.collectionToString(list));
  }

  private void setDyeingTag(List<String> list) {
    AbUtil.setEventProperty("serAbTestTag", AbUtil.collectionToString(list));
  }

  /**
   * 更新全量标签
   */
  private void setServerAllTag(List<String> serverAllTag) {
    try {
      AbInitParams params = mAbInitParams;
      if (params == null) {
        return;
      }
      Context context = mAbInitParams.getContext();

      // Merging into a fresh list drops blank and repeated server tags. An empty result leaves the
      // previously saved full list and the properties as they were.
      List<String> newAllList = new ArrayList<>();
      mergeList(newAllList, serverAllTag);
      if (CheckUtil.isListNullOrEmpty(newAllList)) {
        return;
      }
      Collections.sort(newAllList);
      AbCenterSharedUtil.setStringValue(context, "abtest_ser_all_tag",
          AbCenterUtil.getGson().toJson(newAllList));
      // 更新当前全量标签
      setAllTag(newAllList);
      if (!mAbInitParams.isDyeing()) {
        //非染色用户，染色列表更新
        setDyeingTag(newAllList);
      }
    } catch (Throwable e) {
    }
  }

  /**
   * 更新染色标签
   */
  private void setServerEmptyTag(List<String> serverEmptyTag) {
    // Only dyeing users accumulate tags here: server dyeing tags are added to the saved list,
    // never removed, then sorted and saved. Unlike the other update methods, exceptions here are
    // not caught and reach the caller of setServerTag.
    AbInitParams params = mAbInitParams;
    if (params == null || !mAbInitParams.isDyeing()) {
      return;
    }
    Context context = mAbInitParams.getContext();
    List<String> newDyeingList = AbCenterUtil.getListFromJson(
        AbCenterSharedUtil.getStringValue(context, "abtest_ser_dyeing_tag"));
    if (newDyeingList == null) {
      newDyeingList = new ArrayList<>();
    }
    mergeList(newDyeingList, serverEmptyTag);
    // This is empty only when both the saved list and the server list held no usable tag.
    if (CheckUtil.isListNullOrEmpty(newDyeingList)) {
      return;
    }
    Collections.sort(newDyeingList);
    AbCenterSharedUtil.setStringValue(context, "abtest_ser_dyeing_tag",
        AbCenterUtil.getGson().toJson(newDyeingList));
    setDyeingTag(newDyeingList);
  }

  /**
   * 染色标签
   */
  public void dyeingServerTag(String serverTag) {
    try {
      AbInitParams params = mAbInitParams;
      if (params == null || !params.isDyeing() || TextUtils.isEmpty(serverTag)) {
        return;
      }
      Context context = mAbInitParams.getContext();
      List<String> dyeingTagList = AbCenterUtil.getListFromJson(
          AbCenterSharedUtil.getStringValue(context, "abtest_ser_dyeing_tag"));
      if (dyeingTagList == null) {
        dyeingTagList = new ArrayList<>();
      }
      // An already present tag returns before the event, so the event fires once per newly added
      // tag.
      if (dyeingTagList.contains(serverTag)) {
        return;
      }
      dyeingTagList.add(serverTag);
      Collections.sort(dyeingTagList);
      AbCenterSharedUtil.setStringValue(context, "abtest_ser_dyeing_tag",
          AbCenterUtil.getGson().toJson(dyeingTagList));
      setDyeingTag(dyeingTagList);
      AbEventManager.sendServerDyeingEvent(serverTag, "unset");
    } catch (Throwable e) {
    }
  }

  /**
   * Returns an empty string for a null context; otherwise it serialises the shared user tag data
   * with the saved dyeing list attached.
   */
  public String getAbUserInfoJson(Context context) {
    if (context == null) {
      return "";
    }
    AbUserTagData abUserInfo = AbUserTagManager.get().generaAbUserTagData();
    abUserInfo.setDyeingTagsList(AbCenterUtil.getListFromJson(
        AbCenterSharedUtil.getStringValue(context, "abtest_ser_dyeing_tag")));
    return abUserInfo.toJson(context);
  }

  /**
   * 设置最新标签
   */
  public void setServerTag(List<String> allTags, List<String> dyeingTags) {
    // The dyeing merge does not filter against the new full list, so dyeing tags missing from it
    // stay saved until the next init filters them.
    setServerAllTag(allTags);
    setServerEmptyTag(dyeingTags);
  }
}
