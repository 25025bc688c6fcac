/*
 * Picks one of 29 numbered orderings, or a default, by the kind fixed at construction, so one
 * Comparator class serves many unrelated sorts. Most kinds pass both arguments to a static
 * comparison on their element type, while kinds 9, 14 to 17, 21 and 27 to 29 and up compute the
 * order inline. Arguments arrive as raw Objects and are cast per kind, so a comparator must only
 * see elements of the type its kind expects, or compare throws ClassCastException.
 */
package app.sorting;

import android.net.wifi.ScanResult;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.android.LayoutIntrinsicsKt;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import app.player.TrackChooser;

import com.applovin.impl.g8_2;
import com.applovin.impl.h8_2;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.drarania.abcenter.calculate.v5.area.compare.FlowDomainCompare;
import com.drarania.abcenter.calculate.v5.area.compare.UserTagCompare;
import com.drarania.abcenter.model.v5.AbParamsBoundary;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.g;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.n_2;
import com.my.tracker.obfuscated.d0_2;
import com.vallania.sdk.okhttp3.f;

import ranking.RankTable;

import priority.PriorityList;

import io.oblatec.internal.p0.z_2;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;

public final class SortComparator implements Comparator {
    /**
     * Fixed for the comparator's lifetime, so every comparison during one sort uses the same
     * branch and the ordering stays consistent.
     */
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 8 return the delegate's result unchanged.
                return FlowDomainCompare.a((AbParamsBoundary.AbFlowDomain) obj, (AbParamsBoundary.AbFlowDomain) obj2);
            case 1:
                return UserTagCompare.a((AbParamsBoundary.AbUserTag) obj, (AbParamsBoundary.AbUserTag) obj2);
            case 2:
                return LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
            case 3:
                return LayoutIntrinsicsKt.a((Pair) obj, (Pair) obj2);
            case 4:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
            case 5:
                return SlowMotionData.Segment.c((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 6:
                return z_2.a((z_2.b_2) obj, (z_2.b_2) obj2);
            case 7:
                return z_2.b((z_2.b_2) obj, (z_2.b_2) obj2);
            case 8:
                return f.a((String) obj, (String) obj2);
            case 9:
                io.bidmachine.media3.common.a_2 firstItem = (io.bidmachine.media3.common.a_2) obj;
                io.bidmachine.media3.common.a_2 secondItem = (io.bidmachine.media3.common.a_2) obj2;
                // Subtracting first from second gives descending order by j: j values 3 and 5 give
                // 5 - 3 = 2, so the item with 3 sorts after the one with 5.
                return secondItem.j - firstItem.j;
            case 10:
                List<TrackChooser.SecondaryCandidate> left = (List) obj;
                List<TrackChooser.SecondaryCandidate> right = (List) obj2;
                // Kinds 10 to 13 compare whole candidate lists through the compareSelections
                // method of each candidate type.
                return TrackChooser.SecondaryCandidate.compareSelections(left, right);
            case 11:
                List<TrackChooser.ScoredCandidate> left2 = (List) obj;
                List<TrackChooser.ScoredCandidate> right2 = (List) obj2;
                return TrackChooser.ScoredCandidate.compareSelections(left2, right2);
            case 12:
                List<TrackChooser.AlternateCandidate> left3 = (List) obj;
                List<TrackChooser.AlternateCandidate> right3 = (List) obj2;
                return TrackChooser.AlternateCandidate.compareSelections(left3, right3);
            case 13:
                List<TrackChooser.ExtraCandidate> left4 = (List) obj;
                List<TrackChooser.ExtraCandidate> right4 = (List) obj2;
                return TrackChooser.ExtraCandidate.compareSelections(left4, right4);
            case 14:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                Ordering<Integer> ordering = TrackChooser.VALUE_ORDERING;
                int intValue = num.intValue();
                int intValue2 = num2.intValue();
                // -1 marks an unset value and sorts before any set value
                if (intValue == -1) {
                    if (intValue2 != -1) {
                        return -1;
                    }
                    return 0;
                } else if (intValue2 == -1) {
                    return 1;
                } else {
                    // Both set: ascending by difference, so 4 against 7 yields -3 and 4 sorts
                    // first.
                    return intValue - intValue2;
                }
            case 15:
                TrackChooser.ScoredCandidate candidate = (TrackChooser.ScoredCandidate) obj;
                TrackChooser.ScoredCandidate other = (TrackChooser.ScoredCandidate) obj2;
                // Guava's ComparisonChain keeps the first non-zero step, so each later field only
                // breaks ties. compareFalseFirst ranks true above false, and the reversed natural
                // order makes a smaller preferenceIndex or flagScore rank higher: preferenceIndex
                // 0 against 2 gives a positive result for the candidate with 0.
                ComparisonChain comparisonChain = ComparisonChain.start().compareFalseFirst(candidate.withinBounds, other.withinBounds).compare(Integer.valueOf(candidate.preferenceIndex), Integer.valueOf(other.preferenceIndex), Ordering.natural().reverse()).compare(candidate.preferenceScore, other.preferenceScore).compare(candidate.matchScore, other.matchScore).compareFalseFirst(candidate.roleMatched, other.roleMatched).compare(candidate.roleScore, other.roleScore).compareFalseFirst(candidate.alternateMatched, other.alternateMatched).compareFalseFirst(candidate.eligible, other.eligible).compareFalseFirst(candidate.compatible, other.compatible).compare(Integer.valueOf(candidate.flagScore), Integer.valueOf(other.flagScore), Ordering.natural().reverse()).compareFalseFirst(candidate.primaryFeature, other.primaryFeature).compareFalseFirst(candidate.secondaryFeature, other.secondaryFeature);
                // Only the first argument's flags are tested, but if the chain is still tied here,
                // the earlier compareFalseFirst steps mean the other shares both flags; if it is
                // not tied, this step cannot change the result.
                if (candidate.primaryFeature && candidate.secondaryFeature) {
                    comparisonChain = comparisonChain.compare(candidate.featureRank, other.featureRank);
                }
                return comparisonChain.result();
            case 16:
                TrackChooser.ScoredCandidate candidate2 = (TrackChooser.ScoredCandidate) obj;
                TrackChooser.ScoredCandidate other2 = (TrackChooser.ScoredCandidate) obj2;
                boolean eligible = candidate2.eligible;
                int level = candidate2.level;
                // The direction for magnitude and level comes from the first argument alone:
                // VALUE_ORDERING when it is both eligible and within bounds, its reverse
                // otherwise.
                Ordering reverse = (eligible && candidate2.withinBounds) ? TrackChooser.VALUE_ORDERING : TrackChooser.VALUE_ORDERING.reverse();
                ComparisonChain start = ComparisonChain.start();
                // With levelFirst set, level decides before magnitude, so the closing level step
                // can only repeat a tie.
                if (candidate2.options.levelFirst) {
                    start = start.compare(Integer.valueOf(level), Integer.valueOf(other2.level), TrackChooser.VALUE_ORDERING.reverse());
                }
                return start.compare(Integer.valueOf(candidate2.magnitude), Integer.valueOf(other2.magnitude), reverse).compare(Integer.valueOf(level), Integer.valueOf(other2.level), reverse).result();
            case 17:
                return ((String) obj).compareTo((String) obj2);
            case 18:
                return g8_2.b((h8_2) obj, (h8_2) obj2);
            case 19:
                return com.google.android.exoplayer2.metadata.mp4.SlowMotionData.Segment.c((com.google.android.exoplayer2.metadata.mp4.SlowMotionData.Segment) obj, (com.google.android.exoplayer2.metadata.mp4.SlowMotionData.Segment) obj2);
            case 20:
                return com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor.a((com.google.android.exoplayer2.upstream.cache.CacheSpan) obj, (com.google.android.exoplayer2.upstream.cache.CacheSpan) obj2);
            case 21:
                // Double.compareTo places NaN after every other value and -0.0 before 0.0, which
                // plain < does not.
                return ((Double) obj).compareTo((Double) obj2);
            case 22:
                return CrashlyticsReportPersistence.d((File) obj, (File) obj2);
            case 23:
                return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
            case 24:
                return g.a((a0_2) obj, (a0_2) obj2);
            case 25:
                return g.a((n_2) obj, (n_2) obj2);
            case 26:
                return d0_2.b((ScanResult) obj, (ScanResult) obj2);
            case 27:
                RankTable.Entry entry = (RankTable.Entry) obj;
                RankTable.Entry otherEntry = (RankTable.Entry) obj2;
                return entry.order - otherEntry.order;
            case 28:
                RankTable.Entry entry2 = (RankTable.Entry) obj;
                RankTable.Entry otherEntry2 = (RankTable.Entry) obj2;
                // Float.compare, ascending by weight, with the same NaN and signed-zero handling
                // as kind 21.
                return Float.compare(entry2.weight, otherEntry2.weight);
            // Any kind not matched above, including negative ones, lands here.
            default:
                PriorityList.Item item = (PriorityList.Item) obj;
                PriorityList.Item otherItem = (PriorityList.Item) obj2;
                // Swapped arguments give descending priority: priority 5 against 2 returns
                // Integer.compare(2, 5), which is negative, so 5 sorts first.
                return Integer.compare(otherItem.priority, item.priority);
        }
    }
}
