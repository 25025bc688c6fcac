/*
 * A plain data holder keeps the tag server's answer; it is filled through setters and read by the
 * tag handlers. The nested UserProp carries user properties and two tag lists, whose UserTag and
 * UserListTag entries turn themselves into JSON and read values back from that JSON. parseProps
 * turns a JSON section into a string map. Every field starts null, or 0 for numbers, until it is
 * set, so readers must allow for sections the server left out.
 */
package usertag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The user tag server's answer: the user's properties and the tags it gives the user.
 */
public class ConfigResult {

    public UserProp userProp;
    public Map<String, String> campaignProp;
    public Map<String, String> afPushApiCampaignProp;
    public EcpmRank ecpmRank;
    public Map<String, String> uaAdTag;
    public Map<String, String> afPushApiUaAdTag;
    public Map<String, String> afPushApiTag;

    /** A section of string properties, each value as text. */
    public static Map<String, String> parseProps(JSONObject json) {
        // A new HashMap is built on each call and filled in the order the JSON object yields its
        // keys.
        Map<String, String> props = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into text: a number 2 becomes "2" and true becomes
            // "true".
            props.put(key, json.optString(key));
        }
        return props;
    }

    public void setCampaignProp(Map<String, String> campaignProp) {
        this.campaignProp = campaignProp;
    }

    public void setAfPushApiCampaignProp(Map<String, String> afPushApiCampaignProp) {
        this.afPushApiCampaignProp = afPushApiCampaignProp;
    }

    public void setEcpmRank(EcpmRank ecpmRank) {
        this.ecpmRank = ecpmRank;
    }

    public void setUaAdTag(Map<String, String> uaAdTag) {
        this.uaAdTag = uaAdTag;
    }

    public void setAfPushApiUaAdTag(Map<String, String> afPushApiUaAdTag) {
        this.afPushApiUaAdTag = afPushApiUaAdTag;
    }

    public void setAfPushApiTag(Map<String, String> afPushApiTag) {
        this.afPushApiTag = afPushApiTag;
    }

    public Map<String, String> getAfPushApiTag() {
        return afPushApiTag;
    }

    public Map<String, String> getAfPushApiCampaignProp() {
        return afPushApiCampaignProp;
    }

    public Map<String, String> getAfPushApiUaAdTag() {
        return afPushApiUaAdTag;
    }

    /** The eCPM thresholds of the high and the middle rank. */
    public static class EcpmRank {
        /**
         * Both thresholds stay 0.0 until set, and nothing here checks that high is above mid.
         */
        public double high;
        public double mid;

        public void setHigh(double high) {
            this.high = high;
        }

        public void setMid(double mid) {
            this.mid = mid;
        }
    }

    public UserProp getUserProp() {
        return userProp;
    }

    public void setUserProp(UserProp userProp) {
        this.userProp = userProp;
    }

    public static class UserProp {
        public String userId;
        public String firstAppVersion;
        /**
         * Stays 0 when the server sent no install time, which matches the "unset" case that the
         * living-days count treats as zero.
         */
        public long firstInstallTime;
        public String luid;
        /** Null when the server sent no low-performance flag. */
        public Boolean lowPrefDevice;
        public List<UserTag> userTags;
        public List<UserListTag> listUserTags;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFirstAppVersion() {
            return firstAppVersion;
        }

        public void setFirstAppVersion(String firstAppVersion) {
            this.firstAppVersion = firstAppVersion;
        }

        public long getFirstInstallTime() {
            return firstInstallTime;
        }

        public void setFirstInstallTime(long firstInstallTime) {
            this.firstInstallTime = firstInstallTime;
        }

        public String getLuid() {
            return luid;
        }

        public void setLuid(String luid) {
            this.luid = luid;
        }

        /**
         * The boxed Boolean passes the server's "no flag" null through; unboxing it straight into
         * a boolean would throw.
         */
        public Boolean isLowPrefDevice() {
            return lowPrefDevice;
        }

        public void setLowPrefDevice(Boolean lowPrefDevice) {
            this.lowPrefDevice = lowPrefDevice;
        }

        public List<UserTag> getUserTags() {
            return userTags;
        }

        public void setUserTags(List<UserTag> userTags) {
            this.userTags = userTags;
        }

        public List<UserListTag> getListUserTags() {
            return listUserTags;
        }

        public void setListUserTags(List<UserListTag> listUserTags) {
            this.listUserTags = listUserTags;
        }

        /** One tag: its id and value, stored as {"tag_id":…,"tag_value":…}. */
        public static class UserTag {
            public String tagId;
            public String tagValue;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTagValue() {
                return tagValue;
            }

            public void setTagValue(String tagValue) {
                this.tagValue = tagValue;
            }

            public String toJson() {
                try {
                    // put returns the same object, so the calls chain; a null tagId or tagValue
                    // makes put leave that key out instead of storing it.
                    return new JSONObject().put("tag_id", tagId).put("tag_value", tagValue).toString();
                } catch (Exception e) {
                    // Any exception gives "" instead of propagating to the caller.
                    return "";
                }
            }

            /** The value out of a stored tag's JSON; empty when it cannot be read. */
            public static String getTagValue(String json) {
                try {
                    // optString returns "" when the key is absent, so valid JSON without tag_value
                    // and text that does not parse both come back empty.
                    return new JSONObject(json).optString("tag_value");
                } catch (Exception e) {
                    return "";
                }
            }
        }

        /** A list tag: its id and values, stored as {"tag_id":…,"tag_value_list":[…]}. */
        public static class UserListTag {
            public String tagId;
            public List<String> tagValueList;

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public List<String> getTagValueList() {
                return tagValueList;
            }

            public void setTagValueList(List<String> tagValueList) {
                this.tagValueList = tagValueList;
            }

            public String toJson() {
                try {
                    // A null value list is written as an empty array, so the stored JSON always
                    // carries the array; values a and b become ["a","b"].
                    return new JSONObject().put("tag_id", tagId)
                            .put("tag_value_list", new JSONArray(tagValueList != null ? tagValueList : new ArrayList<>()))
                            .toString();
                } catch (Exception e) {
                    return "";
                }
            }

            /** The value list (as JSON text) out of a stored list tag's JSON; "[]" when unreadable. */
            public static String getTagValue(String json) {
                try {
                    // optJSONArray gives null both when the key is missing and when it holds
                    // something other than an array, and both cases return "[]".
                    JSONArray array = new JSONObject(json).optJSONArray("tag_value_list");
                    return array != null ? array.toString() : "[]";
                } catch (Exception e) {
                    return "[]";
                }
            }
        }
    }
}
