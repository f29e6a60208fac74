// Stand-in for the VIP purchase page of the in-app billing (not part of this build): it closes at
// once as the page closed without buying would, answering its caller RESULT_CANCELED; nothing is bought.
package callshow.common.function.iap;

import android.app.Activity;
import android.os.Bundle;

public class VipPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
