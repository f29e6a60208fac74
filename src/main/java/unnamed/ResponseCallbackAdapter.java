package unnamed;

import com.obraren.tool.network.response.IResponse;

/**
 * 用于接收结果的简单适配
 */
class ResponseCallbackAdapter implements IResponse<Object> {

    final LaunchFlow callback;

    ResponseCallbackAdapter(LaunchFlow callback) {
        this.callback = callback;
    }

    /**
     * 请求失败时回调 {@link LaunchFlow#fetchRemoteConfig()}，并调用 {@link DeviceReporter#requestConfig()}
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    @Override
    public void onFailure(String errCode, String errMsg) {
        callback.fetchRemoteConfig();
        DeviceReporter.getInstance().requestConfig();
    }

    /**
     * 请求成功时回调 {@link LaunchFlow#fetchRemoteConfig()}
     *
     * @param data 返回的数据
     */
    @Override
    public void onSuccess(Object data) {
        callback.fetchRemoteConfig();
    }
}
