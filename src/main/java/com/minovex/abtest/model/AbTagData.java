/*
 * Holds an immutable pairing of a long version code with a tag string, both set at construction
 * and read through getters.
 */
package com.minovex.abtest.model;

public class AbTagData {
    private final long versionCode;

    private final String tag;

    public AbTagData(long versionCode, String tag) {
        this.versionCode = versionCode;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public long getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        // Labels the output TagData and wraps the tag in single quotes, so a null tag prints as
        // null.
        return "TagData{" +
                "versionCode=" + versionCode +
                ", tag='" + tag + '\'' +
                '}';
    }
}
