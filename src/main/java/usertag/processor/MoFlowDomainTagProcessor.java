/*
 * Mirrors a domain-to-URL map between its own SharedProxy and the MoFlow domain map in
 * InnerTagData. init copies the stored entries into memory. setMoFlowDomainTag replaces both
 * copies with the remote map, dropping entries whose domain or URL is empty.
 */
package usertag.processor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.task.AppHolder;
import app.task.SharedProxyManager;
import app.tag.BaseTagHandler;
import app.base.StringUtils;
import sdk.core.InitParams;
import sdk.core.UserTagData;

/**
 * 功能：MO-Flow域名用户标签
 */
public class MoFlowDomainTagProcessor extends BaseTagHandler {

    public MoFlowDomainTagProcessor(UserTagData data) {
        super(data);
    }

    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        Map<String, ?> localMoFlowDomainMap = SharedProxyManager.get().getMoFlowDomainSharedProxy(context).getAll();
        if (!StringUtils.isMapNullOrEmpty(localMoFlowDomainMap)) {
            Map<String, String> moFlowDomainData = data.getInnerTagData().getMoFlowDomainData();
            for (Map.Entry<String, ?> entry : localMoFlowDomainMap.entrySet()) {
                String key = entry.getKey();
                // Each stored value is turned into text with String.valueOf before it goes into
                // the in-memory map.
                String value = String.valueOf(entry.getValue());
                moFlowDomainData.put(key, value);
            }
        }
    }

    @Override
    public void setMoFlowDomainTag(Map<String, String> remoteData) {
        Application context = AppHolder.get().getApplication();
        // 释放SP数据
        SharedProxyManager.SharedProxy proxy = SharedProxyManager.get().getMoFlowDomainSharedProxy(context);
        Map<String, String> moFlowDomainData = data.getInnerTagData().getMoFlowDomainData();
        // Clearing happens before the empty check, so a null or empty remote map wipes both the
        // stored and the in-memory domains.
        proxy.clear();
        moFlowDomainData.clear();
        if (!StringUtils.isMapNullOrEmpty(remoteData)) {
            for (String domain : remoteData.keySet()) {
                // Entries with an empty domain or URL are skipped in both stores, e.g.
                // {"a":"u","b":""} keeps only a.
                if (TextUtils.isEmpty(domain)) {
                    continue;
                }
                String url = remoteData.get(domain);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                moFlowDomainData.put(domain, url);
                proxy.setString(domain, url);
            }
        }
    }
}
