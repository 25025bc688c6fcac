package app.update;

/**
 * 更新的数据监听
 */
public interface UpdateListener {

  /**
   * 数据更新
   */
  void onUpdate(AfData afData);

}
