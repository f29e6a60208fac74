package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听：只需重写关心的回调（完成/失败）
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
}
