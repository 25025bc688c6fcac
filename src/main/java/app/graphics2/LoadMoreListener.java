package app.graphics2;

/**
 * 加载更多的接口
 */
public interface LoadMoreListener {

    /**
     * 加载更多的操作
     */
    void doLoadMore();
}
