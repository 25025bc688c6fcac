/*
 * Loads one picture's feature groups from a text asset and keeps each group twice: as an ordered
 * index list and as a set for checking membership. parseFeatureInfo picks a folder from
 * picInfore.l and reads the whole file into one string. It then splits that string on '|', taking
 * fields 2 and 3 as minDis and maxDis and field 4 as ';'-separated groups of ','-separated
 * integers. getAllFeatureIndexes joins the groups back into one list.
 */
package com.minovex.game.mobile.fun.game.bean;

import android.content.res.AssetManager;

import com.minovex.game.mobile.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import l.q.f.a.u.s.n1.n_2;

public class FeatureInfo {
    /**
     * featureList and featureCheckSetList are filled together, so entry i of each holds the same
     * group.
     */
    public List<List<Integer>> featureList = new ArrayList<>(); //图片的特征，每个item是一组索引
    public List<Set<Integer>> featureCheckSetList = new ArrayList<>(); //图片的特征， 用于检查元素是否选择正确
    /**
     * These defaults last only on instances built directly; parseFeatureInfo overwrites both from
     * the file.
     */
    public int maxDis = 1000;
    public int minDis = 0;

    /**
     * Returns null on any failure, such as a missing asset, fewer than five '|' fields or a
     * non-integer token; a maxGroupCount of zero or less reads no groups.
     */
    public static FeatureInfo parseFeatureInfo(n_2 picInfore, int maxGroupCount) {
        try {
            AssetManager am = MyApplication.d().getAssets();
            InputStream is = null;
            // Only l == 8 selects the 64 files; any other value selects the 100 files.
            if (picInfore.l == 8) {
                is = am.open("pic_feature_64/" + picInfore.m + "-64.txt");
            } else {
                is = am.open("pic_feature_100/" + picInfore.m + "-100.txt");
            }
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine = null;
            StringBuilder sb = new StringBuilder();
            // Lines are joined with no separator, so line breaks in the file carry no meaning.
            while ((mimeTypeLine = br.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
            br.close();
            isr.close();
            // Example: "a|b|10|500|1,2;3" gives minDis 10, maxDis 500 and groups [1,2] and [3];
            // fields 0 and 1 are not read.
            String[] arr = sb.toString().split("\\|");
            FeatureInfo featureInfo = new FeatureInfo();
            featureInfo.minDis = Integer.valueOf(arr[2]);
            featureInfo.maxDis = Integer.valueOf(arr[3]);
            String[] arr1 = arr[4].split(";");
            // With maxGroupCount 2 and three groups in the file, only the first two are kept.
            int getGroupCount = Math.min(maxGroupCount, arr1.length);
            for (int i = 0; i < getGroupCount; i++) {
                String[] arr2 = arr1[i].split(",");
                List<Integer> featureList = new ArrayList<>();
                Set<Integer> set = new HashSet<>();
                for (int j = 0; j < arr2.length; j++) {
                    int z = Integer.valueOf(arr2[j]);
                    featureList.add(z);
                    // A value repeated within a group appears twice in the list but once in the
                    // set.
                    set.add(z);
                }
                featureInfo.featureList.add(featureList);
                featureInfo.featureCheckSetList.add(set);
            }
            return featureInfo;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns a new list each call, in group order, keeping values repeated across groups.
     */
    public List<Integer> getAllFeatureIndexes() {
        List<Integer> ret = new ArrayList<>();
        for (List<Integer> eles : featureList) {
            ret.addAll(eles);
        }
        return ret;
    }

}
