/*
 * Holds one shared constant set built from three decoded strings; equal decoded values collapse
 * into one entry.
 */
package com.xm.ark.adcore.global;

import com.quavafen.callshow.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public interface IProcess {

    Set<String> ignoredValues = new HashSet<String>() {
        {
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };
}
