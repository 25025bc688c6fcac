/*
 * Carries two integers that Room fills from the stage_count and all_count columns.
 */
package com.minovex.game.mobile.data.entity;

import androidx.room.ColumnInfo;

public class StageCountEntity {
    @ColumnInfo(name = "stage_count")
    public int stageCount;
    @ColumnInfo(name = "all_count")
    public int allCount;
}
