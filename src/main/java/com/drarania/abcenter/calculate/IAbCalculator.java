/*
 * Lists the operations an A/B calculator answers. The V5 overloads return AbFinalData; one takes a
 * flow-domain map computed beforehand and one builds on an earlier AbFinalData. The V6 overloads
 * return AbResult, and one of them takes an extra list of strings. AbCenterHelper calls only the
 * two-argument V5 and V6 forms.
 */
package com.drarania.abcenter.calculate;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;

import java.util.List;
import java.util.Map;

/**
 * What an A/B calculator of either config version answers.
 */
public interface IAbCalculator {
    AbFinalData calculateAbResult(AbConfigV5 config, AbUserTagData userTagData);

    Map<String, String> calculateFlowDomain(AbConfigV5 config, AbUserTagData userTagData);

    void markKeepHittingDyeing(String first, String second);

    AbFinalData calculateAbResult(AbConfigV5 config, AbUserTagData userTagData, Map<String, String> flowDomain);

    AbFinalData calculateAbResult(AbFinalData finalData, AbConfigV5 config, AbUserTagData userTagData);

    AbResult calculateAbResult(AbConfigV6 config, AbUserTagData userTagData);

    AbResult calculateAbResult(AbConfigV6 config, AbUserTagData userTagData, List<String> list);
}
