/*
 * Wraps an AdLoader so loaders can be sorted by their property eCPM, highest first. It can also
 * print a loader's priority, weight, position ID, source type and eCPM.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public class LoaderPriorityWrapper implements Comparable {
    public final AdLoader loader;

    public LoaderPriorityWrapper(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so comparing with an object of any other type throws
        // ClassCastException.
        return compareByEcpm((LoaderPriorityWrapper) o);
    }

    /**
     * 按 ecpm 从高到低排序
     */
    public int compareByEcpm(LoaderPriorityWrapper o) {
        AdLoader loader = this.loader;
        AdLoader loaderWrapper = o.loader;
        // Returns -1 when this loader's eCPM is higher and 1 otherwise, including equal values;
        // for example 5 against 3 gives -1, and 3 against 3 gives 1.
        if (loader.getEcpmByProperty() > loaderWrapper.getEcpmByProperty()) {
            return -1;
        } else if (loader.getEcpmByProperty() <= loaderWrapper.getEcpmByProperty()) {
            return 1;
        } else if (loader == loaderWrapper) {
            return 0;
        }

        StringDecoder.decode("");
        return 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append(StringDecoder.decode("")).append(loader.getPriorityS())
                .append(StringDecoder.decode("")).append(loader.getWeightL())
                .append(StringDecoder.decode("")).append(loader.getPositionId())
                .append(StringDecoder.decode("")).append(loader.getSource().getSourceType())
                .append(StringDecoder.decode("")).append(loader.getEcpm())
                .append('}');
        return sb.toString();
    }
}
