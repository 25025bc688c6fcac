/*
 * Abstract base for result providers: it stores the init params and AbCenterHelper given at
 * construction and exposes them to subclasses through getters, implementing none of the
 * IAbResultProvider callbacks itself.
 */
package com.minovex.abtest.business.result.provider;

import com.drarania.abcenter.AbCenterHelper;
import com.minovex.abtest.model.AbInitParams;

/**
 * Holds what every result provider needs: the init params and the engine helper.
 */
public abstract class BaseAbResultProvider implements IAbResultProvider {
    private final AbInitParams mAbInitParams;
    private final AbCenterHelper mAbCenterHelper;

    public BaseAbResultProvider(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        mAbInitParams = abInitParams;
        mAbCenterHelper = abCenterHelper;
    }

    public AbInitParams getAbInitParams() {
        return mAbInitParams;
    }

    public AbCenterHelper getAbCenterHelper() {
        return mAbCenterHelper;
    }
}
