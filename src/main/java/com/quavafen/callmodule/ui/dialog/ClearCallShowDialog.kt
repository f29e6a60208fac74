/*
 * Binding dialog that inflates its own layout and switches to the wrap-content preset with 0.5
 * dim.
 */
package com.quavafen.callmodule.ui.dialog

import android.content.Context
import android.os.Bundle
import com.quavafen.callmodule.databinding.DialogClearCallshowBinding

class ClearCallShowDialog(context: Context) : BindingDialog<DialogClearCallshowBinding>(context) {

    override fun initBinding() {
        binding = DialogClearCallshowBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must follow super.onCreate so it overrides the MATCH_PARENT width applied there by
        // setWindowSize.
        setWrapContent()
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    override fun initView() {

    }
}
