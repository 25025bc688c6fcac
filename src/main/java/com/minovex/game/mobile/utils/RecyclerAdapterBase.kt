/*
 * Declares an abstract RecyclerView adapter base with no members, so subclasses supply the
 * abstract adapter methods.
 */
package com.minovex.game.mobile.utils

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerAdapterBase<T : RecyclerView.ViewHolder?> : RecyclerView.Adapter<T>()
