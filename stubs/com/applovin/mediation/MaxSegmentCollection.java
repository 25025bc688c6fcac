package com.applovin.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not on Maven Central); only the members
 * the app calls. It loads nothing: every load reports "no fill" (MaxError 204).
 */
public class MaxSegmentCollection {
    private final List<MaxSegment> segments;

    private MaxSegmentCollection(List<MaxSegment> segments) {
        this.segments = segments;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<MaxSegment> getSegments() {
        return segments;
    }

    public static class Builder {
        private final List<MaxSegment> segments = new ArrayList<>();

        public Builder addSegment(MaxSegment segment) {
            segments.add(segment);
            return this;
        }

        public MaxSegmentCollection build() {
            return new MaxSegmentCollection(new ArrayList<>(segments));
        }
    }
}
