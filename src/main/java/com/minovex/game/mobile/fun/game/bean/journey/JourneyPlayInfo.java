/*
 * Holds one journey level's play setup: picture id, source and local path, level, circle count,
 * block layout, side and sort sizes, angles, unlocked and covered pieces, and a gem count, with
 * collections starting empty.
 */
package com.minovex.game.mobile.fun.game.bean.journey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JourneyPlayInfo {
    public String picId;
    public String resource;
    public int type = 0;

    public String localFilePath;
    public int level;

    public int circleNum;
    public List<List<Integer>> blocks = new ArrayList<>();

    //宽-64
    public int sideWidth = 64;
    public int sideHeight;

    public List<Float> angleList = new ArrayList<>();
    public List<List<Float>> sortDivideList = new ArrayList<List<Float>>();
    public List<Integer> unlockPieces = new ArrayList<>();
    public int sortWidth = 0;
    public int sortHeight = 0;
    public int gemNum = 10;
    public HashMap<Integer, Float[]> coverPieces = new HashMap<>();
}
