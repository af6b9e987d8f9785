/*
 * Robolectric tests cover the task tab inside MainActivity: the panel's balance, the daily sign-in
 * strip, the guide reward, and the rows and buttons that start other screens or switch tabs. Each
 * test must call openTaskTab first, since it sets the main field that showTaskTab, fragment and
 * the tests use. Award dialogs are found through ShadowDialog and dismissed as they are read.
 * Server time is moved with SERVER.advanceDays to test the next day's sign-in.
 */
package com.soldalix.lockforelectricity.task;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.view.activity.ElectricityDetailActivity;
import com.soldalix.lockforelectricity.view.activity.ElectricityStoreActivity;
import com.soldalix.lockforelectricity.view.activity.ElectricityStrategyActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.RidingActivity;
import com.soldalix.lockforelectricity.view.activity.ShareFriendsActivity;
import com.soldalix.lockforelectricity.view.custom.EleAwardDialog;
import com.soldalix.lockforelectricity.view.fragment.main.NewsFragment;
import com.soldalix.lockforelectricity.view.fragment.main.TaskFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.*;

/**
 * The task tab: its panel, the daily sign-in, the electricity guide and the rows and buttons that lead on.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Set by openTaskTab and null until then.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        reset();
    }

    /** Logs a new user in, starts Main as Welcome does and opens the task tab once its panel has loaded. */
    private View openTaskTab() {
        grantPermissions();
        logInNewUser();
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return showTaskTab();
    }

    private View showTaskTab() {
        main.findViewById(R.id.rb_main_bottom_tab_task).performClick();
        // Looked up after the tab click so that the fragment the click added is found.
        View root = fragment(TaskFragment.class).getView();
        // The invite text appearing is taken as the sign that the panel has loaded.
        waitFor("the task panel", () -> shownTexts(root).contains("每邀请1位好友得3次抽奖机会"));
        return root;
    }

    private Fragment fragment(Class<? extends Fragment> clazz) {
        // Pending transactions run first; otherwise a fragment just added by a tab click may not
        // yet be found under its tag, which is its class name.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag(clazz.getName());
    }

    private static View item(View root, int list, int position) {
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View rowButton(View root, int position) {
        // Rows by position, as the tests use them: 0 share, 1 ride, 2 news, 3 guide.
        return item(root, R.id.rv_task_otherFunction, position).findViewById(R.id.tv_item_task_functionBtn);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String award() {
        // Dismissing the dialog as it is read means each wait consumes one award, and a later
        // check cannot see the same dialog again; returns null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof EleAwardDialog && d.isShowing()) {
                d.dismiss();
                return text(d.getWindow().getDecorView(), R.id.tv_dialog_ele_award_value);
            }
        }
        return null;
    }

    @Test
    public void panelAndDailySignIn() {
        View root = openTaskTab();
        assertEquals("0", text(root, R.id.tv_task_myEleValueContent));
        item(root, R.id.rv_task_signIn_content, 0).performClick();
        // The first day pays 10, taking the balance from 0 to 10.
        waitFor("the first day's award", () -> "+10".equals(award()));
        waitFor("the balance", () -> "10".equals(text(root, R.id.tv_task_myEleValueContent)));
        assertEquals("已签", text(item(root, R.id.rv_task_signIn_content, 0), R.id.tv_item_sign_timeContent));

        // The third day is refused on the phone, before any request; the second day goes to the
        // server, which refuses a second sign-in on the same day.
        item(root, R.id.rv_task_signIn_content, 2).performClick();
        assertEquals("不能跨天签到", ShadowToast.getTextOfLatestToast());
        item(root, R.id.rv_task_signIn_content, 1).performClick();
        waitFor("the server's refusal", () -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));

        // The next day the tab reloads on return and the second day pays 20.
        SERVER.advanceDays(1);
        // Switching to the map tab and back makes the task tab load its panel again.
        main.findViewById(R.id.rb_main_bottom_tab_map).performClick();
        showTaskTab();
        item(root, R.id.rv_task_signIn_content, 1).performClick();
        waitFor("the second day's award", () -> "+20".equals(award()));
        // The balance of 10 plus the second day's 20 makes 30.
        waitFor("the balance", () -> "30".equals(text(root, R.id.tv_task_myEleValueContent)));
    }

    @Test
    public void readTheGuideForItsReward() {
        View root = openTaskTab();
        assertEquals("去阅读", ((TextView) rowButton(root, 3)).getText().toString());
        rowButton(root, 3).performClick();
        // The reward is granted on the click, before the guide screen is checked: 0 + 500 = 500.
        waitFor("the reward", () -> "500".equals(text(root, R.id.tv_task_myEleValueContent)));
        ElectricityStrategyActivity guide = next(main, ElectricityStrategyActivity.class);
        guide.findViewById(R.id.iv_electricity_strategy_inviteMoreBtn).performClick();
        next(guide, ShareFriendsActivity.class);
        // The button label now shows the read state.
        assertEquals("已阅读", ((TextView) rowButton(root, 3)).getText().toString());
        // Read once: the row now only opens the guide.
        rowButton(root, 3).performClick();
        next(main, ElectricityStrategyActivity.class);
    }

    @Test
    public void rowsAndButtonsLeadOn() {
        View root = openTaskTab();
        rowButton(root, 0).performClick();
        next(main, ShareFriendsActivity.class);
        rowButton(root, 1).performClick();
        next(main, RidingActivity.class);
        root.findViewById(R.id.cl_task_subLayout_2).performClick();
        next(main, ElectricityDetailActivity.class);
        root.findViewById(R.id.tv_task_electricityStore).performClick();
        next(main, ElectricityStoreActivity.class);
        root.findViewById(R.id.iv_task_lotteryBtn).performClick();
        next(main, LotteryActivity.class);

        rowButton(root, 2).performClick();
        // The news row switches tabs inside Main instead of starting an activity, so the check is
        // on the fragment and on the checked tab button.
        waitFor("the news tab", () -> fragment(NewsFragment.class) != null && fragment(NewsFragment.class).isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_bottom_tab_news)).isChecked());
    }
}
