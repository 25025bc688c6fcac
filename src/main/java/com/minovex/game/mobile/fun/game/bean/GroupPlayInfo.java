/*
 * Declares an empty class with no fields or methods.
 */
package com.minovex.game.mobile.fun.game.bean;

public class GroupPlayInfo {
}
