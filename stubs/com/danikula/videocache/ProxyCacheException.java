// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): the error of a cache
// or source operation.
package com.danikula.videocache;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
