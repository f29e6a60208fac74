/*
 * Runnable that asks the web interface's current container to show a reward view for the bean it
 * was built with. It does nothing when there is no container.
 */
package com.xm.ark.adcore.web;

import android.os.Build;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.IBaseWebViewContainer;

/**
 * 激励视频展示任务
 */
public final class RewardViewTask implements Runnable {
    
    /**
     * Both references are fixed at construction, so running the task twice shows the same bean
     * through whatever container is current each time.
     */
    public final SceneSdkBaseWebInterface webInterface;
    public final AdModuleExcitationBean rewardBean;
    
    public RewardViewTask(SceneSdkBaseWebInterface webInterface, 
                         AdModuleExcitationBean rewardBean) {
        this.webInterface = webInterface;
        this.rewardBean = rewardBean;
    }
    
    @Override
    public final void run() {
        // The container is fetched when the task runs, not when it is built, and a null result
        // skips the call.
        IBaseWebViewContainer container = webInterface.getContainer();
        if (container != null) {
            container.showRewardView(rewardBean);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
