/*
 * Keeps the module's on/off settings and one long value in a single MMKV store, which the
 * companion opens once. Every getter and setter, whether on the instance or static, names a key
 * from the companion and goes through decodeFlag, encodeFlag or encodeLong, so each setting is
 * just a key with a default. Getters and setters meet only through those keys: isFlagSix reads
 * keyFive, which setFlagSeven writes, and isPrimaryFlag reads keyTwo, which setSecondaryFlag
 * writes. The instance getters default to false and the static ones to true, so an unset key reads
 * as enabled only through the statics.
 */
package com.quavafen.callmodule.util

import android.os.Build
import com.quavafen.callshow.StringDecoder
import com.tencent.mmkv.MMKV

class MmkvFlags private constructor() {

    /**
     * Reads keyEight, the key setFlagSix writes, so it stays false until that setter has run.
     */
    fun isEightFlag(): Boolean {
        val enabled = decodeFlag(keyEight, false)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return enabled
    }

    /**
     * Stores the value under keyLong through encodeLong and ignores whether the write succeeded.
     */
    fun setLongValue(value: Long) {
        encodeLong(keyLong, value)
        repeat(10) {
        }
    }

    /**
     * Writes keyPrimary, the key that the static isLongFlag reads with a default of true.
     */
    fun setPrimaryFlagInstance(value: Boolean) {
        encodeFlag(keyPrimary, value)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Reads keyFive, which setFlagSeven writes.
     */
    fun isFlagSix(): Boolean {
        val enabled = decodeFlag(keyFive, false)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return enabled
    }

    fun setFlagSeven(value: Boolean) {
        encodeFlag(keyFive, value)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Reads keySix, which setFlagEight writes.
     */
    fun isFlagFour(): Boolean {
        val enabled = decodeFlag(keySix, false)
        repeat(10) {
        }
        return enabled
    }

    /**
     * Writes keySeven, the key isFlagSeven reads.
     */
    fun setFlagFive(value: Boolean) {
        encodeFlag(keySeven, value)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun setFlagEight(value: Boolean) {
        encodeFlag(keySix, value)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun setFlagSix(value: Boolean) {
        encodeFlag(keyEight, value)
        repeat(10) {
        }
    }

    /**
     * Reads keySeven, which setFlagFive writes, and gives false while nothing is stored there.
     */
    fun isFlagSeven(): Boolean {
        val enabled = decodeFlag(keySeven, false)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return enabled
    }

    companion object {
        private val keyPrimary = StringDecoder.decode("")
        private val keyOne = StringDecoder.decode("")
        private val keyTwo = StringDecoder.decode("")
        private val keyThree = StringDecoder.decode("")
        private val keyLong = StringDecoder.decode("")
        private val keyFour = StringDecoder.decode("")
        private val keyFive = StringDecoder.decode("")
        private val keySix = StringDecoder.decode("")
        private val keySeven = StringDecoder.decode("")
        private val keyEight = StringDecoder.decode("")

        /**
         * Java callers reach the one shared instance as a plain static field, and the private
         * constructor keeps it the only one.
         */
        @JvmField
        val instance: MmkvFlags = MmkvFlags()

        /**
         * The store opens when the companion is first touched, so MMKV.initialize must already
         * have run, as CallShowApplication.onCreate does first. If mmkvWithID returns null, the !!
         * throws a NullPointerException at that first use.
         */
        private val store: MMKV = MMKV.mmkvWithID(StringDecoder.decode(""))!!

        @JvmStatic
        fun encodeString(
            key: String,
            value: String
        ): Boolean {
            val changed = store.encode(key, value)
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return changed
        }

        /**
         * Writes keyThree. The getter that reads keyTwo is isPrimaryFlag, and keyTwo is written by
         * setSecondaryFlag.
         */
        @JvmStatic
        fun setPrimaryFlag(value: Boolean) {
            encodeFlag(keyThree, value)
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        @JvmStatic
        fun isPrimaryFlag(): Boolean {
            // With a default of true, this reports enabled until something is stored under keyTwo.
            val enabled = decodeFlag(keyTwo, true)
            repeat(10) {
            }
            return enabled
        }

        @JvmStatic
        fun isSecondaryFlag(): Boolean {
            // Reads keyOne with a default of true.
            val enabled = decodeFlag(keyOne, true)
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return enabled
        }

        @JvmStatic
        fun isLongFlag(): Boolean {
            // Reads keyPrimary, which the instance's setPrimaryFlagInstance writes, and stays true
            // until that setter runs.
            val enabled = decodeFlag(keyPrimary, true)
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return enabled
        }

        @JvmStatic
        fun decodeStoredFlag(key: String): Boolean {
            // Takes the key from the caller and defaults to false, unlike the static getters
            // above.
            val stored = store.decodeBool(key, false)
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return stored
        }

        @JvmStatic
        fun decodeFlag(
            key: String,
            defaultValue: Boolean
        ): Boolean {
            // The shared read path: MMKV's decodeBool returns defaultValue when the key has no
            // stored value.
            val enabled = store.decodeBool(key, defaultValue)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return enabled
        }

        @JvmStatic
        fun encodeFlag(
            key: String,
            value: Boolean
        ): Boolean {
            // Returns the boolean that MMKV's encode gives for the write. The setters in this
            // class drop it.
            val changed = store.encode(key, value)
            repeat(10) {
            }
            return changed
        }

        @JvmStatic
        fun setSecondaryFlag(value: Boolean) {
            encodeFlag(keyTwo, value)
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        @JvmStatic
        fun encodeLong(
            key: String,
            value: Long
        ): Boolean {
            // Works like encodeFlag, but for a Long value.
            val changed = store.encode(key, value)
            repeat(10) {
            }
            return changed
        }
    }
}
