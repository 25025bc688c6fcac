/*
 * Plain holder for memory figures, including the exception-time values, all starting at zero.
 */
package com.minovex.game.mobile.func.game.bean;

public class MemoryInfo {
    public int maxMemory = 0;
    public int useMemory = 0;
    public int freeMemory = 0;
    public int maxRemainMemory = 0;

    public int exceptionUseMemory = 0;
    public int exceptionFreeMemory = 0;

}
