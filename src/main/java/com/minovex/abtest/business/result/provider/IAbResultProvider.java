package com.minovex.abtest.business.result.provider;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbResult;

/**
 * Computes the A/B result of one config version at each moment it can change. A null answer
 * means "no new result".
 */
public interface IAbResultProvider {
    AbResult init(AbUserTagData abUserTagData);

    AbResult onGroupIdChange(AbUserTagData abUserTagData);

    AbResult onRemoteConfigChange(AbTotalConfig abTotalConfig, AbUserTagData abUserTagData);

    AbResult onUserTagChange(AbUserTagData abUserTagData);
}
