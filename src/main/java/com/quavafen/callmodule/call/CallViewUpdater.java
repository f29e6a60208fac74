/*
 * Restyles a CallView from the saved custom call: it applies the saved accept/reject way and then
 * the accept and reject button images, whenever the runnable is run.
 */
package com.quavafen.callmodule.call;

import com.quavafen.callmodule.data.model.CustomCallEntity;

class CallViewUpdater implements Runnable {

    final CallView callView;

    CallViewUpdater(CallView callView) {

        this.callView = callView;
    }

    @Override
    public void run() {
        CustomCallEntity customCallEntity = CallView.getSavedCustomCall();
        callView.setAcceptAndRejectWay(customCallEntity.getAcceptWay());
        callView.setButtonImages(customCallEntity.getAcceptRes(), customCallEntity.getRejectRes());
        for (int qiong=0; qiong<10;qiong++){}
    }
}
