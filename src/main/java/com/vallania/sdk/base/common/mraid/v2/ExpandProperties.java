/*
 * Holds an expand width and height and writes them as the object literal passed to
 * mraid.setExpandProperties.
 */
package com.vallania.sdk.base.common.mraid.v2;

import java.util.Locale;

public final class ExpandProperties {
    public int width;
    public int height;

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        // E.g. 320 by 50 gives {width:320,height:50,useCustomClose:'false'}.
        return "{width:" + width + ",height:" + height + ",useCustomClose:'false'}";
    }

}
