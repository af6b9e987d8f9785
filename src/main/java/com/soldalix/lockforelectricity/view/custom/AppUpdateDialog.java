package com.soldalix.lockforelectricity.view.custom;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.soldalix.lockforelectricity.R;

/**
 * 版本更新dialog: the new version, its update notes and two buttons. "立即更新" calls
 * okBtnClickListener, "以后再说" cancelBtnClickListener; the caller decides what cancel means
 * (ignore this version, or leave the app for a forced update) and dismisses the dialog.
 * Back and outside taps do nothing, so one of the two buttons must be chosen.
 */
public class AppUpdateDialog extends DialogFragment {

    /**
     * These are set only by show(String, String, FragmentManager, IBtnClickListenerRecall) and are
     * not put into fragment arguments.
     */
    private String versionName;
    private String versionDesc;
    private IBtnClickListenerRecall mBtnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogActivityTheme);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView titleTv = view.findViewById(R.id.tv_app_update_dialog_title);
        TextView contentTv = view.findViewById(R.id.tv_app_update_dialog_content);
        TextView okBtnTv = view.findViewById(R.id.tv_app_update_dialog_confirmBtn);
        TextView cancelBtnTv = view.findViewById(R.id.tv_app_update_dialog_cancelBtn);

        titleTv.setText("发现新版本 V" + (versionName == null ? "" : versionName));
        contentTv.setText(versionDesc == null ? "" : versionDesc);
        // Long notes scroll inside the text (maxHeight in the layout).
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The listener is called without a null check, so show must be given a non-null listener.
        okBtnTv.setOnClickListener(v -> mBtnClickListener.okBtnClickListener());
        cancelBtnTv.setOnClickListener(v -> mBtnClickListener.cancelBtnClickListener());
    }

    public void show(String versionName, String versionDesc, FragmentManager fragmentManager, IBtnClickListenerRecall btnClickListener) {
        this.versionName = versionName;
        this.versionDesc = versionDesc;
        this.mBtnClickListener = btnClickListener;
        show(fragmentManager, "AppUpdateDialogFragment");
    }
}
