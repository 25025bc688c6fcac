package com.minovex.game.mobile.widget
