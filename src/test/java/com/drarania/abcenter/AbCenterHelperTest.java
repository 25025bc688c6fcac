/*
 * Runs the v6 experiment engine on one inline config and checks its result. CONFIG has a flow
 * domain with a single bucket, one layer with one experiment of two groups that set tray to 1 or
 * 2, a strategy for US users that sets banner and hint, and an exclusion rule on hint. The test
 * sets the country to US, computes a result, applies excludeParam to it, and then computes the
 * result again to check that the group stays the same.
 */
package com.drarania.abcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The v6 engine puts a user in one group of an experiment (the same one each time), adds the
 * strategies the user meets, and takes out the parameters of exclusion rules that hold.
 */
@RunWith(RobolectricTestRunner.class)
public class AbCenterHelperTest {
    /**
     * The exclusion rule drops hint when os_version is at least 21; the test expects it to hold in
     * this runtime.
     */
    private static final String CONFIG = "{\"v6\":{\"version_code\":3,"
            + "\"flow_domain\":[{\"id\":\"fd1\",\"domain_tag\":\"main\",\"flow_domain_buckets\":[\"normal\"]}],"
            + "\"layer\":[{\"id\":\"l1\",\"flow_domain_id\":\"fd1\",\"layer_buckets\":[\"e1\"]}],"
            + "\"exp\":[{\"id\":\"exp1\",\"layer_id\":\"l1\",\"exp_tag\":\"e1\",\"exp_buckets\":[\"exp1_a\",\"exp1_b\"],\"keys\":[\"tray\"],"
            + "\"groups\":[{\"group_tag\":\"exp1_a\",\"group_data\":{\"tray\":1}},{\"group_tag\":\"exp1_b\",\"group_data\":{\"tray\":2}}]}],"
            + "\"v6_strategy\":[{\"id\":\"s1\",\"tag\":\"s_us\",\"condition\":{\"condition_groups\":[{\"condition_rules\":"
            + "[{\"key\":\"country\",\"rule_type\":\"string\",\"op_type\":\"eq\",\"value_type\":\"string\",\"value\":\"US\"}]}]},"
            + "\"params\":{\"banner\":\"on\",\"hint\":3}}],"
            + "\"param_exclude_rule\":[{\"params\":[\"hint\"],\"conditions\":[{\"key\":\"os_version\",\"func\":\"gte\",\"args\":[21]}]}]}}";

    @Test
    public void computesGroupsStrategiesAndExclusions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The country must be set before the calculation so that the strategy's country-equals-US
        // condition matches.
        com.drarania.abcenter.util.AbCenterUtil.setCountry(context, "US");
        AbCenterHelper helper = new AbCenterHelper(context, AbCenterHelper.From.ABTEST_SDK).setDyeing(true);
        AbTotalConfig config = new AbTotalConfig(CONFIG);

        // An empty AbUserTagData is passed, so any tag-based condition has nothing to match.
        AbResult result = helper.calculateAbResult(config.getAbConfigV6(), new AbUserTagData());
        // excludeParam changes the given result in place; the assertions read the same object.
        helper.excludeParam(result);

        AbResult.AbResultData tray = result.getAllDataMap().get("tray");
        assertEquals(AbResult.AbResultType.EXP, tray.getType());
        assertTrue(tray.getTag().startsWith("exp1_"));
        // The tray value must match the group chosen: 1 for exp1_a and 2 for exp1_b.
        assertEquals(tray.getTag().equals("exp1_a") ? 1 : 2, ((Number) tray.getValue()).intValue());
        assertEquals("on", result.getAllDataMap().get("banner").getValue());
        // hint came from the strategy, and the exclusion rule removed it.
        assertFalse(result.getAllDataMap().containsKey("hint"));
        assertEquals("normal", result.getFlowDomainResultList().get(0).getAbFlowDomainDataList().get(0).getDomainValue());

        // A second calculation for the same user must pick the same group tag.
        AbResult again = helper.calculateAbResult(config.getAbConfigV6(), new AbUserTagData());
        assertEquals(tray.getTag(), again.getAllDataMap().get("tray").getTag());
    }
}
