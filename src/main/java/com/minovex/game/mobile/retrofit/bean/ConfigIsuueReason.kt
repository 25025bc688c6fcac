/*
 * Serializable single-field holder whose Int min_app_version is set at construction and stays
 * mutable.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class ConfigIsuueReason(var min_app_version: Int) : Serializable
