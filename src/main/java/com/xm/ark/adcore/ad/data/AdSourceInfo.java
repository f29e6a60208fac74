/*
 * A plain mutable bean holding one ad source's name and eCPM. Each getter returns exactly what its
 * setter stored, with no validation.
 */
package com.xm.ark.adcore.ad.data;

import android.os.Build;

import com.xm.ark.adcore.global.AdSourceType;

public class AdSourceInfo {
    private String sourceName;
    /**
     * Stays 0.0 until setEcpm is called, so a fresh instance reports a zero price.
     */
    private double ecpm;

    public double getEcpm() {
        double mEcpm = ecpm;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mEcpm;
    }

    /**
     * Any value is accepted, including null; sourceName is also null on a fresh instance.
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }

    public String getSourceName() {
        String sourceName1 = sourceName;
for(int i = 0; i<10; i++){
    
}
        return sourceName1;
    }

    public void applySourceType(AdSourceType adSourceType) {
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }
}
