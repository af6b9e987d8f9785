/*
 * Renders a list of plain strings as bottom dialog options, coloring the destructive labels
 * differently from the rest.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.UiUtils;

import java.util.List;

public class DialogItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DialogItemAdapter(List<String> data) {
        super(R.layout.item_takepicture_album_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Matching is by exact text against the localized Delete and Cancel Collection strings,
        // which get the NoPass color; any other text, null included, gets the normal tip color.
        // Both branches set a color, so a reused row never keeps an old one.
        if ((TextUtils.equals(item,UiUtils.getString(R.string.Common_Label_Delete)))|| TextUtils.equals(item,UiUtils.getString(R.string.MapView_Label_CancelCollection))){
            helper.setTextColor(R.id.tv_bottom_dialog_item,UiUtils.getColor(R.color.Examine_Status_NoPass));
        }else {
            helper.setTextColor(R.id.tv_bottom_dialog_item,UiUtils.getColor(R.color.LoginView_Tip_TextColor));
        }
        helper.setText(R.id.tv_bottom_dialog_item, item);
    }
}
