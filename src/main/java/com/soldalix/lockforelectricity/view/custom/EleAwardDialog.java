/*
 * Dialog showing an electricity award value from the dialog_ele_award layout. The value is set
 * once during construction and there is no setter, so showing a new value needs a new dialog.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldalix.lockforelectricity.R;

public class EleAwardDialog extends Dialog {
    private TextView eleValueTv;
    private Context mContext;

    public EleAwardDialog(Context context) {
        super(context, R.style.DialogActivityTheme);
        initView(context,null);
    }

    public EleAwardDialog(Context context, String value) {
        super(context, R.style.DialogActivityTheme);
        initView(context, value);
    }

    /**
     * 初始化界面控件
     */
    private void initView(Context context, String value) {
        this.mContext = context;
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.dialog_ele_award, null);
        setContentView(contentView);
        eleValueTv = contentView.findViewById(R.id.tv_dialog_ele_award_value);
        // A null or empty value hides the text with GONE; the one-argument constructor always
        // takes this path because it passes null.
        if (value!=null && !"".equals(value)){
            eleValueTv.setVisibility(View.VISIBLE);
            eleValueTv.setText(value);
        }else {
            eleValueTv.setVisibility(View.GONE);
        }
    }
}
