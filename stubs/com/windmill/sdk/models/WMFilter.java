// Stand-in for the ad SDK's filter: groups of conditions, each group opened by or(); a condition is
// kept as "key op value".
package com.windmill.sdk.models;

import java.util.ArrayList;
import java.util.List;

public class WMFilter {
    public final String placementId;
    public final List<List<String>> groups = new ArrayList<>();

    public WMFilter(String placementId) {
        this.placementId = placementId;
    }

    public WMFilter or() {
        groups.add(new ArrayList<>());
        return this;
    }

    private WMFilter add(String key, String op, Object value) {
        groups.get(groups.size() - 1).add(key + " " + op + " " + value);
        return this;
    }

    public WMFilter in(String key, List<String> values) {
        return add(key, "in", values);
    }

    public WMFilter equalTo(String key, String value) {
        return add(key, "=", value);
    }

    public WMFilter greaterThanEqual(String key, String value) {
        return add(key, ">=", value);
    }

    public WMFilter lessThanEqual(String key, String value) {
        return add(key, "<=", value);
    }

    @Override
    public String toString() {
        return placementId + " " + groups;
    }
}
