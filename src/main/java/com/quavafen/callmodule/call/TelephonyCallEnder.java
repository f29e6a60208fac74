/*
 * Ends the current call by looking up a telephony binder through reflection on a class and static
 * method named by decoded strings, wrapping it as ITelephony and invoking endCall on it by name.
 * Each lookup step returns false when it yields null. Every exception is printed and turned into
 * false, so callers only get a success flag.
 */
package com.quavafen.callmodule.call;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.internal.telephony.ITelephony;
import com.quavafen.callshow.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射获取 ITelephony 结束通话
 */
public class TelephonyCallEnder implements CallEndStrategy {
    /**
     * The getter takes one String and is invoked with a null receiver, so it must be static. A
     * result that is not an IBinder would throw ClassCastException into the generic catch.
     */
    @Override
    public boolean endCall(Context context) {
        try {
            Class<?> serviceManagerClass = Class.forName(StringDecoder.decode(""));
            Method getServiceMethod = serviceManagerClass.getMethod(
                    StringDecoder.decode(""),
                    String.class);
            if (getServiceMethod == null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }

            IBinder binder = (IBinder) getServiceMethod.invoke(null, StringDecoder.decode(""));
            if (binder == null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }

            // Stub.asInterface wraps the raw binder in the ITelephony proxy used by the reflective
            // call below.
            ITelephony telephony = ITelephony.Stub.asInterface(binder);
            if (telephony == null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }

            // This resolves to the static ITelephony overload, not a recursive call to
            // endCall(Context).
            boolean endCall = endCall(telephony);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return endCall;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    // ITelephony.endCall() left the framework's interface in Android 10: called by name, as a binder call it may still throw RemoteException
    private static boolean endCall(ITelephony telephony) throws RemoteException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        // A null result from the reflected method would fail Boolean unboxing with a
        // NullPointerException, which the caller's generic catch turns into false.
        return (Boolean) telephony.getClass().getMethod("endCall").invoke(telephony);
    }
}
