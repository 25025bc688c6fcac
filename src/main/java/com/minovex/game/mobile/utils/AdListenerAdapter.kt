package com.minovex.game.mobile.utils

/** The ad listener that callers extend under this name is AdCloseListener. */
typealias AdListenerAdapter = AdCloseListener
