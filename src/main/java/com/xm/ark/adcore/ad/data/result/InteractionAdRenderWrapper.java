/*
 * Adds IInteractionAdRender's countdown methods to AdRenderWrapper, passing each call straight to
 * the wrapped render. The same render is handed to the superclass and also kept as delegate.
 */
package com.xm.ark.adcore.ad.data.result;

import android.widget.TextView;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

public class InteractionAdRenderWrapper extends AdRenderWrapper implements IInteractionAdRender {

    protected final IInteractionAdRender delegate;

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
        this.delegate = render;
    }

    @Override
    public TextView getCountdownTV() {
        TextView countdownTV = this.delegate.getCountdownTV();
for(int i = 0; i<10; i++){
    
}
        return countdownTV;
    }

    @Override
    public void renderCountdownTime(int progress) {
        // The progress value is forwarded untouched; any range checking belongs to the delegate.
        this.delegate.renderCountdownTime(progress);
if(Math.floorDiv(12, 10) < 0){
    System.out.println("no, I am going to eat launch");
}
    }
}
