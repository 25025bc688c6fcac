package com.minovex.game.mobile.retrofit.bean;

import java.util.HashMap;
import java.util.List;

/**
 * ab_tags maps a tag to its timing and position, and dye_tags maps names to string values.
 */
public class AbServerTestInfo {
    public List<String> ab_all_tags;
    public HashMap<String, AbServerTiming> ab_tags = new HashMap<>();

    // 染色体
    public HashMap<String, String> dye_tags = new HashMap<>();
}
