/*
 * The dispatcher fills these slots with position id, source type and crowd id, whatever the
 * parameter names say.
 */
package unnamed;

/**
 * 广告请求拦截处理者：请求前询问（返回非 0 即拦截，值为拦截码），请求发出后登记，请求结束后回执
 */
public interface EventHandler {

    int tryAcquire(String scene, String pageTitle, String scope, boolean bypassUserCheck, boolean bypassDeviceCheck);

    void markPending(String scene, String pageTitle, String scope);

    void onRequestComplete(String scene, String pageTitle, String scope, int code, String message);
}
