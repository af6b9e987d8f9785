/*
 * Full-screen progress dialog built from the progresspop layout, with an optional tip line. Both
 * constructors go through initView, which inflates the layout and shows the tip text only when one
 * is given. setTextColor can recolour that text afterwards.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldalix.lockforelectricity.R;

public class CenterProgressDialog extends Dialog {
    private TextView contentInfoTv;
    private Context mContext;

    public CenterProgressDialog(Context context) {
        super(context, R.style.fullScreenThemeDialog);
        initView(context,null);
    }

    public CenterProgressDialog(Context context, String tipContent) {
        super(context, R.style.fullScreenThemeDialog);
        initView(context, tipContent);
    }

    /**
     * 初始化界面控件
     */
    private void initView(Context context, String tipContentStr) {
        this.mContext = context;
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.progresspop, null);
        setContentView(contentView);
        contentInfoTv = contentView.findViewById(R.id.progress_txt);
        // Null and empty both hide the text view with GONE, so it takes no space instead of
        // leaving a blank line.
        if (tipContentStr!=null && !"".equals(tipContentStr)){
            contentInfoTv.setVisibility(View.VISIBLE);
            contentInfoTv.setText(tipContentStr);
        }else {
            contentInfoTv.setVisibility(View.GONE);
        }
    }

    public void setTextColor(int color){
        if (contentInfoTv != null){
            // color is a color resource id, not an ARGB value; it is resolved through the saved
            // context's resources. The null check covers a call before the view is found, though
            // every constructor runs initView first.
            contentInfoTv.setTextColor(mContext.getResources().getColor(color));
        }
    }
}
