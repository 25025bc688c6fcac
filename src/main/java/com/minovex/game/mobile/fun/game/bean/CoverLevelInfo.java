/*
 * Holds one map from integer keys to strings, created empty at construction.
 */
package com.minovex.game.mobile.fun.game.bean;

import java.util.HashMap;

public class CoverLevelInfo {
    public HashMap<Integer,String> coverStageMap;

    public CoverLevelInfo(){
        coverStageMap = new HashMap<>();
    }

}
