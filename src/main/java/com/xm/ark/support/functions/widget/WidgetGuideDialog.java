/*
 * Shows a dialog that invites the user to add a home-screen widget. The static show method turns
 * an optional Builder into a serializable DialogBean, stores it in the fragment arguments and
 * keeps the dismiss callback. onViewCreated reads the bean back from the arguments to fill the
 * image and texts, and it wires the two buttons. Both buttons end in dismiss, and onDismiss saves
 * the checkbox choice through WidgetSpUtil before it forwards the event to the callback.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.support.R;

import java.io.Serializable;

/**
 * desc : 小组件引导弹窗
 */
public class WidgetGuideDialog extends BaseDialog {
    private DialogBean dialogBean;

    /**
     * A null builder falls back to an empty DialogBean, so every text keeps the layout's default
     * and no image is set. The bean goes into the arguments because onViewCreated reads it from
     * there, not from the field.
     */
    public static void show(FragmentManager manager, Builder builder, WidgetApi.CheckCallback callback) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        dialog.dialogBean = builder == null ? new DialogBean() : builder.build();
        Bundle args = new Bundle();
        args.putSerializable(DialogBean.class.getName(), dialog.dialogBean);
        dialog.setArguments(args);
        // The assignment compiles only because WidgetApi.CheckCallback is a
        // DialogInterface.OnDismissListener, and onDismiss invokes it.
        dialog.dismissListener = callback;
        dialog.show(manager, WidgetGuideDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    private CheckBox checkBox;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // checkBox is assigned in onViewCreated, so this handler relies on the view having been
        // created before the dialog is dismissed.
        super.onDismiss(dialog);
        Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
        // A ticked box stores a persistent true flag through setFlagTrue. An unticked box writes
        // nothing, so an earlier stored value stays as it is.
        if (checkBox.isChecked()) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).setFlagTrue();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable content view consumes taps on the dialog body itself.
        view.findViewById(R.id.content_view).setClickable(true);
        // The bean is reloaded from the arguments and replaces the field set in show, because the
        // arguments Bundle is what the fragment keeps across recreation.
        dialogBean = (DialogBean) requireArguments().getSerializable(DialogBean.class.getName());
        int resImg = dialogBean.getImgRes();
        // Only a positive resource id replaces the layout's image, so the default 0 keeps the
        // image from the layout.
        if (resImg > 0) {
            ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(resImg);
        }
        checkBox = view.findViewById(R.id.checkbox);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        // Null or empty strings leave the layout's own text in place. For example, a Builder that
        // sets only a title changes just tv_title.
        setTextIfNotEmpty(dialogBean.getTitle(), view.findViewById(R.id.tv_title));
        setTextIfNotEmpty(dialogBean.getDesc(), view.findViewById(R.id.tv_desc));
        setTextIfNotEmpty(dialogBean.getBtnText(), tvBtn);
        // CheckBox is a TextView, so its label goes through the same helper.
        setTextIfNotEmpty(dialogBean.getCheckBoxText(), checkBox);
        tvBtn.setOnClickListener(new AddShortcutClickListener(this));
        view.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
    }

    private void setTextIfNotEmpty(String text, TextView tv) {
        if (!TextUtils.isEmpty(text)) tv.setText(text);
    }


    /**
     * Collects optional dialog content. Unset fields stay 0 or null, and each setter returns the
     * builder so calls can be chained.
     */
    public static final class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public DialogBean build() {
            return new DialogBean(this);
        }
    }


    /**
     * Serializable copy of the builder values that travels in the fragment arguments. The private
     * no-argument constructor gives the all-default bean that show uses when no builder is passed.
     */
    public static class DialogBean implements Serializable {
        private int imgRes = 0;
        private String title = null;
        private String desc = null;
        private String btnText = null;
        private String checkBoxText = null;

        DialogBean(Builder builder) {
            this.imgRes = builder.imgRes;
            this.title = builder.title;
            this.desc = builder.desc;
            this.btnText = builder.btnText;
            this.checkBoxText = builder.checkBoxText;
        }

        private DialogBean() {
        }

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Set only by show and called last in onDismiss, after the checkbox choice is saved.
     */
    private DialogInterface.OnDismissListener dismissListener;
}
