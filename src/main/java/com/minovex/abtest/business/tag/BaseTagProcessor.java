/*
 * Base for tag processors: keeps the init params passed at construction for subclasses and
 * declares dealTag for a single parameter key and for a parameter map.
 */
package com.minovex.abtest.business.tag;

import com.minovex.abtest.model.AbInitParams;

import java.util.Map;

public abstract class BaseTagProcessor {

    private final AbInitParams mAbInitParams;

    public BaseTagProcessor(AbInitParams abInitParams) {
        mAbInitParams = abInitParams;
    }

    public AbInitParams getAbInitParams() {
        return mAbInitParams;
    }

    public abstract void dealTag(final String key);

    public abstract void dealTag(Map<String, Object> paramMap);
}
