/*
 * Network answers come back through IResponse callbacks rather than return values, so callers
 * continue from the callback. checkAttribution leads on to onGroupsReady, and requestActivate
 * needs the channel the server attributed. notifyReady belongs after activation for a non-natural
 * channel.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.obraren.tool.network.response.IResponse;

/**
 * The app's part of the start chain that {@link LaunchManager} drives (AppLaunchPart): SDK set-up,
 * status and attribution requests, the activation report.
 */
public interface ActivationHelper {

    /** Starts the ad SDK: its light form while the device is not activated ({@code lite}), else the full one. */
    void setup(Application application, boolean lite);

    /** Asks the server whether event tracking is on. */
    void prepare();

    /** Starts crash reporting. */
    void onAppStart(Application application);

    /** Schedules the analytics (Umeng) start, collecting or not. */
    void activate(Application application, boolean enable);

    /** Fetches the attribution groups; {@link #onGroupsReady} follows. */
    void checkAttribution(Application application);

    /** Sends the signed activation report of the channel the server attributed. */
    void requestActivate(Context context, boolean strict, String channel, boolean nature, IResponse<Object> callback);

    /** The device is activated for a non-natural channel: the ad module starts. */
    void notifyReady(Application application);

    /** The attribution groups are known: the device information is reported. */
    void onGroupsReady(Context context);

    /** Keeps the attribution group the server named. */
    void saveGroupInfo(String groupJson);

    void onAppCreated(Application application);

    /**
     * Asks for a status without a context argument; the answer arrives on the callback.
     */
    void requestStatus(IResponse<Object> callback);

    /**
     * fetchReviewStatus takes a context and requestReviewStatus does not; both report through the
     * callback.
     */
    void fetchReviewStatus(Context context, IResponse<Object> callback);

    void requestReviewStatus(IResponse<Object> callback);
}
