/*
 * Callable reference whose invoke returns the simple name of the Class passed in as receiver;
 * CallShowBaseDialog uses the result as its fragment tag.
 */
package com.quavafen.callmodule.ui.dialog

import android.os.Build
import com.quavafen.callshow.StringDecoder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SimpleNameReference(receiver: Any) : FunctionReferenceImpl(
    0, receiver, Class::class.java, StringDecoder.decode(""), StringDecoder.decode(""), 0), Function0<Any?> {
    /**
     * The receiver stored by the FunctionReferenceImpl constructor is cast back to Class, so a
     * receiver that is not a Class throws ClassCastException.
     */
    override fun invoke(): String {
        return run {
            val classTag = (receiver as Class<*>).simpleName
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
            classTag
        }.also {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken")
            }
        }
    }
}
