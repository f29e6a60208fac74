/*
 * Chrome client that forwards each file-chooser request from web content to a FileChooserListener.
 * onShowFileChooser hands over the multi-URI callback. Both openFileChooser overloads from
 * DWebView.FileChooser hand over a single-URI callback together with the accept type.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserWebChromeClient extends WebChromeClient implements DWebView.FileChooser {
    /**
     * The listener is set once in the constructor and used with no null check, so a null listener
     * fails on the first chooser request.
     */
    private FileChooserListener listener;

    public FileChooserWebChromeClient(FileChooserListener listener) {
        this.listener = listener;
    }

    public interface FileChooserListener {
        void showFileChooser(ValueCallback<Uri[]> filePathCallback);

        void openChooser(ValueCallback<Uri> filePathCallback, String acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathsCallback, FileChooserParams fileChooserParams) {
        listener.showFileChooser(filePathsCallback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returning true tells WebView the request was taken, so the listener is expected to
        // invoke the callback, passing null to cancel.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        listener.openChooser(valueCallback, acceptType);
        if (Build.BRAND.equals("noah")&& System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // The capture hint is dropped; only the accept type reaches the listener.
        listener.openChooser(valueCallback, acceptType);
        if(Math.floorDiv(12, 10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
