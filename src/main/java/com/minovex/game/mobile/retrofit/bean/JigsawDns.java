/*
 * Holds a DNS lookup response: a list of answers, each with TTL, data, name and type.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.util.ArrayList;

public class JigsawDns {

    public ArrayList<DnsAnswer> Answer;

    public static class DnsAnswer {

        public int TTL;
        public String data;
        public String name;
        public String type;
    }
}
