// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): changes an
// item's look by its distance from the centre (-1 one item before, 0 centred, 1 one item after).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
