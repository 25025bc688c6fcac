/*
 * Decides whether an experiment boundary's country list rules out the current device, and ranks
 * two boundaries by how narrow their country lists are. Both methods form a chain: when countries
 * do not settle the answer, the same call is handed to a new MediaSourceCompare built from this
 * instance's tag data and config checker.
 */
package com.drarania.abcenter.calculate.v5.area.compare;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.v5.area.AbsAreaCompare;
import com.drarania.abcenter.calculate.v5.area.IAreaCompare;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v5.AbParamsBoundary;
import com.drarania.abcenter.util.AbCenterDebugUtil;
import com.drarania.abcenter.util.AbCenterUtil;

import java.util.List;

public class CountryCompare extends AbsAreaCompare {
    public CountryCompare(AbUserTagData mAbUserTagData, ConfigChecker mConfigChecker) {
        super(mAbUserTagData, mConfigChecker);
    }

    @Override
    public IAreaCompare getNextPriorityAreaCompare() {
        return new MediaSourceCompare(getAbUserTagData(), getConfigChecker());
    }

    @Override
    public boolean isBoundaryNotMatching(Context mContext, AbParamsBoundary boundary) {
        // The device country comes from AbCenterUtil, but any non-empty debug country replaces it,
        // so testing can force a country without changing the device.
        String country = AbCenterUtil.getCountry(mContext);
        if (!TextUtils.isEmpty(AbCenterDebugUtil.getCountry())) {
            country = AbCenterDebugUtil.getCountry();
        }
        List<String> countries = boundary.getCountries();
        //国家为空，不限制国家，交由下一优先级比较
        if (isListEmpty(countries)) {
            return getNextPriorityAreaCompare().isBoundaryNotMatching(mContext, boundary);
        }
        // Reports "not matching" only when the list is non-empty and no entry equals the device
        // country. A single match still defers to media source, which may yet reject the boundary.
        for (String boundaryCountry : countries) {
            if (equals(country, boundaryCountry)) {
                return getNextPriorityAreaCompare().isBoundaryNotMatching(mContext, boundary);
            }
        }
        return true;
    }

    @Override
    public boolean switchBoundary(AbParamsBoundary boundaryFirst, AbParamsBoundary boundarySecond) {
        List<String> boundaryAreaFirst = boundaryFirst.getCountries();
        List<String> boundaryAreaSecond = boundarySecond.getCountries();
        // An empty list means no country limit, so it counts as Integer.MAX_VALUE, the widest
        // possible. For example, first [CN, US] and second empty gives 2 < MAX_VALUE, so the
        // result is true. Two empty lists, or two lists of equal size, tie and fall through to the
        // next comparison.
        int size1 = isListEmpty(boundaryAreaFirst) ? Integer.MAX_VALUE : boundaryAreaFirst.size();
        int size2 = isListEmpty(boundaryAreaSecond) ? Integer.MAX_VALUE : boundaryAreaSecond.size();
        if (size1 == size2) {
            return getNextPriorityAreaCompare().switchBoundary(boundaryFirst, boundarySecond);
        } else {
            return size1 < size2;
        }
    }
}
