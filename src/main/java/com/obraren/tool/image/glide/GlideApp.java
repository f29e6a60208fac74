/*
 * A static wrapper with a private constructor around Glide.with.
 */
package com.obraren.tool.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 的入口（glide compiler 生成类的手写版：与 {@link Glide#with(Context)} 相同）
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // An Activity context binds requests to that activity's lifecycle, and other contexts use
        // the application's.
        return Glide.with(context);
    }
}
