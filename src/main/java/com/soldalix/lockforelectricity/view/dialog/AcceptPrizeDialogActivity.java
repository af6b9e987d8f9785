/*
 * Shows a prize-acceptance screen as a full-screen activity with no title bar, binds its views
 * through ButterKnife, and wires a close button and an address button. The close button finishes
 * the activity, and the address button opens HarvestAddressActivity for a result. Every time the
 * activity is destroyed it posts event 35 on the global event bus, so other listeners learn that
 * it has gone.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.activity.HarvestAddressActivity;

public class AcceptPrizeDialogActivity extends Activity {


    @BindView(R.id.iv_accept_prize_number_closeBtn)
    ImageView closeBtn;
    @BindView(R.id.tv_accept_prize_tip3)
    TextView haveAddressTipTv;
    @BindView(R.id.view_accept_address_group)
    Group noAddressTipGroup;
    @BindView(R.id.tv_accept_prize_writeAddress)
    TextView writeAddressBtn;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_accept_prize);
        // Set after the content so the dialog-styled window fills the screen instead of wrapping
        // its layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding needs the layout inflated first, and the view fields stay null until this runs.
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        initListener();
    }

    private void initListener() {
        closeBtn.setOnClickListener(v -> finish());

        writeAddressBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this,HarvestAddressActivity.class);
            // Request code 210 identifies this launch when a result comes back.
            startActivityForResult(intent,210);

        });
    }

    @Override
    protected void onDestroy() {

        // Posted before super.onDestroy on every exit path, including back navigation and the
        // close button.
        EventMessage message = new EventMessage(35);
        GlobalEventBus.getBus().post(message);
        super.onDestroy();
    }

    public void showToast(String s) {
        UiUtils.showToast(s,Toast.LENGTH_SHORT);
    }
}
