package sdk.core;

import androidx.annotation.NonNull;

/**
 * The argument is annotated non-null, so implementations need no null check.
 */
public interface UserTagListener {

    /**
     * 标签数据是否更新
     *
     * @param userTagData {@link UserTagData}
     */
    void onUpdate(@NonNull UserTagData userTagData);
}
