/*
 * Contract for sending a PrejudgeNatureBean request together with a listener type that declares no
 * methods.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeRequester {

    interface PrejudgeListener {
    }

    void requestPrejudge(PrejudgeNatureBean data, PrejudgeListener listener);
}
