/*
 * Generates identifiers: a 32-character hex session id taken from a random UUID with its dashes
 * removed, and an int id drawn from one shared Random.
 */
package com.xm.ark.base.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 会话id等标识的生成
 */
public class SceneUtil {

    private static final Random sRandom = new Random();

    /**
     * 新的会话id（无横线的UUID）
     */
    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 新的随机正整数id
     */
    public static int newRandomIdInt() {
        // The range is 0 inclusive to Integer.MAX_VALUE exclusive.
        return sRandom.nextInt(Integer.MAX_VALUE);
    }
}
