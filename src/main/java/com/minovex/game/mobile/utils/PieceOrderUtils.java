/*
 * Piece-order data for puzzles. Per-puzzle piece orders are read from the "piece_order.csv" asset,
 * one row per puzzle. The order in column 1 is for 64-piece puzzles and the one in column 2 is for
 * 100-piece puzzles. Each is a JSON integer list and is accepted only if it is a permutation of
 * 0..n-1. A separate static map, filled by initPiecesSort, gives each listed id its position in a
 * fixed built-in list. The map is empty until initPiecesSort has run.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.opencsv.CSVReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PieceOrderUtils {

    /**
     * Maps an id to its zero-based position in the list in initPiecesSort. It is shared and
     * static, and is filled only by initPiecesSort.
     */
    public static final HashMap<String, Integer> pieceIndexMap = new HashMap<>();

    /**
     * True only when the list has exactly cap entries, all distinct, covering 0..cap-1. Example
     * with cap 3: [2,0,1] is true, [0,0,2] fails the distinct check, and [1,2,3] fails because 0
     * is missing. A null list throws from size().
     */
    public static boolean isPermutation(int cap, List<Integer> list){
        if(list.size() != cap){
            return false;
        }
        HashSet<Integer> set = new HashSet<>();
        set.addAll(list);
        // Once the size equals cap, the values are cap distinct integers. Checking that each of
        // 0..cap-1 is present therefore rules out values out of range.
        if(set.size() == cap){
            for (int i = 0; i < cap; i++) {
                if(!set.contains(i)) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the stored piece order for the CSV row at index rowId, or null when no order
     * applies. That happens for counts other than 64 and 100, a missing row or column, bad JSON,
     * or a list that is not a permutation. Every exception, including asset I/O errors, is
     * swallowed into that null.
     */
    public static List<Integer> getPieceSortList(Context context, int rowId, int pieceNum){
        List<Integer> ret = null;
        try (InputStream csvIn = context.getAssets().open("piece_order.csv");
             InputStreamReader isr = new InputStreamReader(csvIn, StandardCharsets.UTF_8);
             CSVReader csvParse = new CSVReader(isr, rowId, new com.opencsv.CSVParser())) {
            // The reader was built to skip rowId lines, so readNext returns the line at zero-based
            // index rowId. Example: rowId 5 skips five lines and reads the sixth. Past the end of
            // the file it returns null.
            String[] rows = csvParse.readNext();
            if(rows != null){
                if(pieceNum == 64){
                    // A row with fewer than two columns throws ArrayIndexOutOfBoundsException
                    // here. Empty or null JSON leaves list null, which isPermutation throws on.
                    // Both end in the catch and give null.
                    List<Integer> list = new Gson().fromJson(rows[1] , new TypeToken<List<Integer>>(){}.getType());
                    if(isPermutation(64, list)){
                        ret = list;
                    }
                } else if(pieceNum == 100){
                    List<Integer> list = new Gson().fromJson(rows[2] , new TypeToken<List<Integer>>(){}.getType());
                    if(isPermutation(100, list)){
                        ret = list;
                    }
                }
            }
        } catch (Exception e) {
        }
        // ret is assigned only after validation, so callers see either a full permutation or null,
        // never a partial list.
        return ret;
    }

    /**
     * Rebuilds pieceIndexMap from the comma-separated list of ids. Calling it again rewrites the
     * same entries.
     */
    public static void initPiecesSort() {
        String ids = "650147a9a44df2a398bc3c1f,642565712709bfc144c2e5ed,6439131b609aa3af4525cfab,6373518e609aa3af4556742d,63a04071c00a83a598dba63e,636b804c8123ad5cd16ef233,64df086ce3cc3e2fb80261fe,646dd3de609aa3af456f8209,6141f34441bd31b55a07806d,6255327d73446f580902d4f4,64072c274ecce27a6fe04bb9,63bd3dd9bca7595bc8b9c365,615524b941bd31b55a4d3c15,65dc55ed293efd37abf85ad0,66150dd1fe18bebf6ea15c7d,649047f2b2aadc44a3099e58,64e4109fb5f53940ba76c81b,618a2e0e6ac28a0ab9b2be3c,63dcdaba15945b398599465b,6141f34541bd31b55a0790c3,616fe542b9ac9205edbd0e2d,647f059c9fee2ae4d98f337f,6405d5dc4ecce27a6fe038d3,62822858e60a99787306c572,6308a9d3c27290e69f19277e,674045660185cce2650713e3,6221e743a92e1086b4e253fa,63dcbee9609aa3af454b2d52,6141f34441bd31b55a078862,62bd8fe69876e4a1a6005e20,62e88501892f399c79a6f18f,642aa0f92709bfc144c31dfe,6141f34441bd31b55a078823,627cc195e60a99787306b2b6,67459b4839e066fabace082e,6548c220d726762824ad8fcd,6141f34441bd31b55a078038,63a984a0bcdd690c41758816,66cff3c8b6eab7954ed2ee9d,64899b93b2aadc44a3097599,6477327f9fee2ae4d98f0108,6740485b0185cce2650715cf,6747e7f550a5082eed3e7d5a,63dcbee9609aa3af454b2d54,6376f7aa609aa3af456b3c03,62690e6dd2a541bce167da72,64490d7d01e6c46b636de833,63b6a6c7bca7595bc8b8fbef,6747e80f50a5082eed3e7d7e,65fc063f9a969161108d86a8,6329944c60de5ff993ed416b,6746e42e39e066fabace9bdf,6576881ae9897296032f9ab3,646b56abf28f95ddf6dd36fc,63d8daff15945b3985991bd0,626b8b22adf1572982bb667d,6356827ea3145f1256fc8d04,638886418062ac7fcbcb5689,6512ad48b71cba9dc1ba6cea,6746e380d1cbce324e837637,633425b3df60b1b10e0f6709,62c6c6939876e4a1a60094e7,67459d7d4947a5e522b2d6e5,6405d5d24ecce27a6fe038c5,676235271044bec2a93ab8aa,6242bf693e769fc803e18ef3,6746e43039e066fabace9be0,67877b2955d77692752786fa,63639afea3145f1256fd0320,62f38a0a892f399c79a74a94,657eceb925859f0f9bd95c73,65437a5bd726762824acb5f9,62f632f4892f399c79a7675e,63bd3de7bca7595bc8b9c378,63da493a15945b3985992948,6422da802709bfc144c2a720,63b52efa609aa3af459e093d,6371b089609aa3af454debf1,64899ba3b2aadc44a30975b0,63e2294d15945b3985996823,65228fe1d49776ffee88c83d,6476cb71609aa3af459dfa27,647db5ae9fee2ae4d98f2a05,646de894e72c4297fd3236b4,639af7af473e71ee5e3832c9,67459b3339e066fabace0809,674999ef14f76dd9653b49c5,65a63a02dea51b555b4a9637,634f8d27a3145f1256fc5b2b,650a4b63d35d600a4a569f20,6780dfba3e91b896974123ee,63b52996609aa3af459deb1e,65aa27e9f9ee4ed11ddc5fd3,63f34b99d68059c52c6f5fc4,65f17c446070115a7ef30bfe,62d7e092f5ffecb01379d0b0,63bfdb242f9fd90bd0246f2e,6523ed4fd49776ffee88db9b,63c12704dc8de1e7b38ad3fd,6376f71d609aa3af456b3685,62ea5522892f399c79a70b19,67459d8e4947a5e522b2d700,6761399bf4df4ef6a0b0fc90,65081900d35d600a4a568a9d,675173eb419065a5faa01d9b,660cccf45867cefc1ad0f458,63b52e1b609aa3af459e0327,64981dbb1ae5fb72cadc10f4,670f8c6f9258c95ec96ef846,672ddbaad5d9dd9518cde19a,63907911473e71ee5e374e55,669a3318cf345dd7630da79c,62c2bbd69876e4a1a6007778,660a8c0d5867cefc1ad0b7ec";
        String[] split = ids.split(",");
        for (int i = 0; i < split.length; i++) {
            String id = split[i];
            // Each id maps to its zero-based index. A repeated id would keep the index of its last
            // occurrence.
            pieceIndexMap.put(id, i);
        }
    }
}
