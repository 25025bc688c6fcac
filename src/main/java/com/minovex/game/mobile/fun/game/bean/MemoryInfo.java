/*
 * Plain holder for six integer memory figures, with no behaviour of its own.
 */
package com.minovex.game.mobile.fun.game.bean;

public class MemoryInfo {

    public int exceptionFreeMemory;
    public int freeMemory;

    public int exceptionUseMemory;
    public int useMemory;

    public int maxMemory;
    public int maxRemainMemory;

}
