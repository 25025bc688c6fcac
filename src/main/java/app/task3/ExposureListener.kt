package app.task3

/**
 * 数据绑定的曝光事件监听
 */
interface ExposureListener<BindExposureData> {
    /**
     * Item曝光状态改变时调用
     * @param bindExposureData 数据绑定的要曝光的数据
     * @param position item的下标
     * @param isExposure 当前是否曝光
     */
    fun onExposureStateChange(
        bindExposureData: BindExposureData,
        position: Int,
        isExposure: Boolean
    )
}
