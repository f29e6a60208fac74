package unnamed;

/**
 * 广告加载参数（交给 {@link AdProvider#loadAd}）
 */
public class AdLoadParams {
}
