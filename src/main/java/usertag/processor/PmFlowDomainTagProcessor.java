/*
 * Mirrors a domain-to-URL map between its own SharedProxy and the PmFlow domain map in
 * InnerTagData. init copies the stored entries into memory. setPmFlowDomainTag replaces both
 * copies with the remote map, keeping only entries whose domain and URL are non-empty.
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
 * 功能：PM-Flow域名用户标签
 */
public class PmFlowDomainTagProcessor extends BaseTagHandler {

    public PmFlowDomainTagProcessor(UserTagData data) {
        super(data);
    }

    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        Map<String, ?> localPmFlowDomainMap = SharedProxyManager.get().getPmFlowDomainSharedProxy(context).getAll();
        if (localPmFlowDomainMap != null && !localPmFlowDomainMap.isEmpty()) {
            Map<String, String> pmFlowDomainData = data.getInnerTagData().getPmFlowDomainData();
            for (Map.Entry<String, ?> entry : localPmFlowDomainMap.entrySet()) {
                String key = entry.getKey();
                // String.valueOf converts each stored value to text before it is put into the
                // in-memory map.
                String value = String.valueOf(entry.getValue());
                pmFlowDomainData.put(key, value);
            }
        }
    }

    @Override
    public void setPmFlowDomainTag(Map<String, String> remoteData) {
        Application context = AppHolder.get().getApplication();
        // 释放SP数据
        SharedProxyManager.SharedProxy proxy = SharedProxyManager.get().getPmFlowDomainSharedProxy(context);
        Map<String, String> pmFlowDomainData = data.getInnerTagData().getPmFlowDomainData();
        // Both stores are cleared before the remote map is checked, so a null or empty remote map
        // leaves no PmFlow domains at all.
        proxy.clear();
        pmFlowDomainData.clear();
        if (!StringUtils.isMapNullOrEmpty(remoteData)) {
            for (String domain : remoteData.keySet()) {
                // A pair is kept only when both domain and URL are non-empty, e.g.
                // {"x":"u","":"v"} keeps only x.
                if (TextUtils.isEmpty(domain)) {
                    continue;
                }
                String url = remoteData.get(domain);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                pmFlowDomainData.put(domain, url);
                proxy.setString(domain, url);
            }
        }
    }
}
