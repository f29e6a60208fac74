// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): shrinks the
// items beside the centred one down to a minimum scale (the centred one at full size).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;
    private float maxMinDiff = 0.2f;

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + maxMinDiff * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            // The largest scale is fixed at 1 and the pivot always sits at the item's centre,
            // whereas the library's Builder lets both be set.
            transformer.maxMinDiff = 1f - transformer.minScale;
            return transformer;
        }
    }
}
