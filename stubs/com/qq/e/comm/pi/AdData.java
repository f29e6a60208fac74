// Stand-in for the Tencent GDT ad SDK: data bound to an express ad view (its price).
package com.qq.e.comm.pi;

public interface AdData {

    int getECPM();

    String getECPMLevel();
}
