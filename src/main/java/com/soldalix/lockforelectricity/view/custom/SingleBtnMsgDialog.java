package com.soldalix.lockforelectricity.view.custom;

import android.os.Bundle;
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
 * 单个按钮的dialog，只有一个回调
 */

public class SingleBtnMsgDialog extends DialogFragment {

    /**
     * These are set only by show(String, String, FragmentManager, ISingleBtnClickListener) and are
     * not put into fragment arguments.
     */
    private String title;
    private String content;
    private ISingleBtnClickListener mSingleBtnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.DialogActivityTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single_btn,null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        TextView titletv = view.findViewById(R.id.tv_single_btn_dialog_title);
        TextView contenttv = view.findViewById(R.id.tv_single_btn_dialog_content);
        TextView okBtntv = view.findViewById(R.id.tv_single_btn_dialog_confirmBtn);

        titletv.setText(title);
        contenttv.setText(content);

        // The listener is called without a null check, so show must be given a non-null listener.
        okBtntv.setOnClickListener(v -> {
            mSingleBtnClickListener.okBtnClickListener();
            dismiss();
        });
    }

    public void show(String title,String content,FragmentManager fragmentManager, ISingleBtnClickListener singleBtnClickListener) {
        this.title = title;
        this.content = content;
        this.mSingleBtnClickListener = singleBtnClickListener;
        // Each show call adds this fragment under the same tag.
        show(fragmentManager, "SingleBtnDialogFragment");
    }
}
