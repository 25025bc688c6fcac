package app.analytics.event;

import android.os.Bundle;

/**
 * 触发条件达成
 */
public class TriggerConditionsMetEvent extends AnalyticsEvent {
  /**
   * Fixes the event name; each setter below adds one parameter to the bundle.
   */
  public TriggerConditionsMetEvent() {
    super("trigger_conditions_met", new Bundle());
  }

  // chip num key
  public TriggerConditionsMetEvent setChipNum(int chipNum) {
    bundle.putInt("chip_num", chipNum);
    return this;
  }

  // feature type key
  public TriggerConditionsMetEvent setFeatureType(String featureType) {
    bundle.putString("feature_type", featureType);
    return this;
  }

  // game id key
  public TriggerConditionsMetEvent setGameId(String gameId) {
    bundle.putString("game_id", gameId);
    return this;
  }

  // locked chip num key
  public TriggerConditionsMetEvent setLockedChipNum(int lockedChipNum) {
    bundle.putInt("locked_chip_num", lockedChipNum);
    return this;
  }

  // max chip num key
  public TriggerConditionsMetEvent setMaxChipNum(int maxChipNum) {
    bundle.putInt("max_chip_num", maxChipNum);
    return this;
  }

  // overlap chip num key
  public TriggerConditionsMetEvent setOverlapChipNum(int overlapChipNum) {
    bundle.putInt("overlap_chip_num", overlapChipNum);
    return this;
  }

  // pic id key
  public TriggerConditionsMetEvent setPicId(String picId) {
    bundle.putString("pic_id", picId);
    return this;
  }

  // scatter chip num key
  public TriggerConditionsMetEvent setScatterChipNum(int scatterChipNum) {
    bundle.putInt("scatter_chip_num", scatterChipNum);
    return this;
  }
}
