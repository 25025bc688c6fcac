/*
 * Mutable holder for one journey level: picture id, level, resource, thumbnail, local file path
 * and puzzle data such as cover pieces keyed by integer, unlocked pieces, blocks, angles and sort
 * divisions. Lists and the map start empty rather than null. sideWidth defaults to 64 and gemNum
 * to 10.
 */
package com.minovex.game.mobile.func.game.bean.journey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JourneyPlayInfo {

    public String picId;
    public int level;
    public String resource;
    public String thumbNail;

    public String localFilePath;

    public HashMap<Integer, Float[]> coverPieces = new HashMap<>();
    public int circleNum;
    public List<Integer> unlockPieces = new ArrayList<>();
    public List<List<Integer>> blocks = new ArrayList<>();
    public int sideWidth = 64;
    public int sideHeight;
    public int type;
    public List<Float> angleList = new ArrayList<>();
    public List<List<Float>> sortDivideList = new ArrayList<>();
    public int sortWidth = 0;
    public int sortHeight = 0;

    public int gemNum = 10;// 默认
}
