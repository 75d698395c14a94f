package helpcenter.callback;

import com.kf5.sdk.helpcenter.entity.Post;

import com.support.sdk.common.mvp.callback.BaseCallback;

/**
 * Receives a loaded post for display and also reports a post count.
 */
public interface PostCallback extends BaseCallback {

    void showPost(Post post);

    int getPostCount();
}
