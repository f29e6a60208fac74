/*
 * Holds the inputs of one ad request; Lombok @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

import lombok.Data;

@Data
public class AdRequestBean {
    private AdWorker worker;
    private int positionType;
    private String sourceId;
    /**
     * May be null, so users must check it before calling it.
     */
    @Nullable
    private IAdListener2 listener;
    private Context context;
    private AdWorkerParams workerParams;
    private String positionId;
    private int sequence;
    private String sessionId;
}
