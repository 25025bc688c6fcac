/*
 * Converts lists of protobuf monitor and reader configuration messages into MonitorConfig and
 * ReaderConfig objects, one output per input and in input order. Both methods are static and keep
 * no state; each call builds and returns a new ArrayList. Optional flags that are absent fall back
 * to fixed defaults, while other unset wrapper fields read as the protobuf wrapper's default
 * value.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.analytics.MonitorConfig;
import io.bidmachine.analytics.ReaderConfig;
import io.bidmachine.protobuf.sdk.Monitor;
import io.bidmachine.protobuf.sdk.Reader;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal mapper for converting protobuf configurations to BidMachine config objects.
 * Transforms monitor and reader configurations from SDK-level protobuf messages
 * into internal configuration objects used by the SDK.
 */
public final class ConfigMapper {

    @NonNull
    public static ArrayList<MonitorConfig> toMonitorConfigs(@NonNull List<Monitor.Configuration> monitorConfigurations) {
        ArrayList<MonitorConfig> monitorConfigs = new ArrayList<>();
        for (Monitor.Configuration config : monitorConfigurations) {
            // The has-check separates an absent flag from an explicit one; an absent flag is
            // treated as not reporting.
            boolean shouldReport = config.hasShouldReport() ? config.getShouldReport().getValue() : false;
            MonitorConfig monitorConfig = new MonitorConfig(config.getName().getValue(),
                    config.getUrl().getValue(),
                    config.getBatchSize().getValue(),
                    config.getInterval().getValue(),
                    shouldReport);
            monitorConfigs.add(monitorConfig);
        }
        return monitorConfigs;
    }

    @NonNull
    public static ArrayList<ReaderConfig> toReaderConfigs(@NonNull List<Reader.Configuration> readerConfigurations) {
        ArrayList<ReaderConfig> readerConfigs = new ArrayList<>();
        for (Reader.Configuration configuration : readerConfigurations) {
            // An absent uniqueOnly defaults to true, the opposite default from the monitor
            // shouldReport flag.
            boolean uniqueOnly = configuration.hasUniqueOnly() ? configuration.getUniqueOnly().getValue() : true;

            String name = configuration.getName().getValue();
            String url = configuration.getUrl().getValue();
            long updateInterval = configuration.getUpdateInterval().getValue();
            List<Reader.Rule> protoRules = configuration.getRulesList();
            List<ReaderConfig.Rule> rules = new ArrayList<>();
            for (Reader.Rule protoRule : protoRules) {
                // A general rule is checked first; a rule carrying neither kind is dropped
                // silently, so three proto rules with one empty yield two ReaderConfig rules.
                if (protoRule.hasGeneralRule()) {
                    Reader.Rule.GeneralRule protoGeneralRule = protoRule.getGeneralRule();
                    String tag = protoGeneralRule.getTag().getValue();
                    String path = protoGeneralRule.getPath().getValue();
                    ReaderConfig.Rule.GeneralRule rule = new ReaderConfig.Rule.GeneralRule(
                            tag, path);
                    rules.add(rule);
                } else if (protoRule.hasPurRule()) {
                    Reader.Rule.PurRule protoPurRule = protoRule.getPurRule();
                    // The query stays null when absent, so callers can tell a missing query from
                    // an empty string.
                    String query = protoPurRule.hasQuery() ? protoPurRule.getQuery().getValue() : null;
                    // An absent shouldReport on a pur rule defaults to true, unlike the
                    // monitor-level flag.
                    boolean shouldReport = protoPurRule.hasShouldReport() ? protoPurRule.getShouldReport().getValue() : true;
                    String tag = protoPurRule.getTag().getValue();
                    String path = protoPurRule.getPath().getValue();
                    ReaderConfig.Rule.PurRule rule = new ReaderConfig.Rule.PurRule(
                            tag, path, query, shouldReport);
                    rules.add(rule);
                }
            }
            // The rules list may be empty when no proto rule matched either kind.
            ReaderConfig readerConfig = new ReaderConfig(name, url, updateInterval, uniqueOnly, rules);
            readerConfigs.add(readerConfig);
        }

        return readerConfigs;
    }
}
