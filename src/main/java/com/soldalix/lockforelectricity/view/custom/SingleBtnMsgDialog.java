/*
 * A DialogFragment with a title, a message and one confirm button. show(...) stores the text in
 * the fragment arguments, keeps the listener and shows the fragment. onCreateView inflates the
 * layout, and initView fills in the text from the arguments and wires the button to call the
 * listener, if one is set, before dismissing.
 */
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
     * show(String, String, FragmentManager, ISingleBtnClickListener) puts the title and text into
     * the arguments, so a dialog the system recreates keeps them; the listener is not kept.
     */
    private ISingleBtnClickListener mSingleBtnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless style and theme apply before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.DialogActivityTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single_btn,null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        TextView titletv = view.findViewById(R.id.tv_single_btn_dialog_title);
        TextView contenttv = view.findViewById(R.id.tv_single_btn_dialog_content);
        TextView okBtntv = view.findViewById(R.id.tv_single_btn_dialog_confirmBtn);

        // requireArguments throws when no arguments are set, so the dialog has to be shown through
        // show(String, String, ...) or be given "title" and "content" another way.
        titletv.setText(requireArguments().getString("title"));
        contenttv.setText(requireArguments().getString("content"));

        okBtntv.setOnClickListener(v -> {
            if (mSingleBtnClickListener != null) {
                mSingleBtnClickListener.okBtnClickListener();
            }
            // It dismisses whether or not a listener is set.
            dismiss();
        });
    }

    public void show(String title,String content,FragmentManager fragmentManager, ISingleBtnClickListener singleBtnClickListener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        setArguments(args);
        this.mSingleBtnClickListener = singleBtnClickListener;
        // The tag names this fragment in the FragmentManager.
        show(fragmentManager, "SingleBtnDialogFragment");
    }
}
