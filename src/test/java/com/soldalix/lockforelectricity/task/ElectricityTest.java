/*
 * Robolectric tests drive the electricity detail screen, the store and the exchange record screen
 * against the test server, then check both the views and the balance the API reports. Each test
 * first builds a user through newUserWith, whose guide reward and optional sign-in set a known
 * starting balance. After UI actions, panel() reads the server's state back for comparison. Every
 * API call here sends the login token kept in CommonUtils, and tearDown calls reset after each
 * test.
 */
package com.soldalix.lockforelectricity.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.TaskPanelCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.ConvertRecordActivity;
import com.soldalix.lockforelectricity.view.activity.ElectricityDetailActivity;
import com.soldalix.lockforelectricity.view.activity.ElectricityStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Electricity: the detail screen, the store's exchanges and the exchange records.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricityTest {

    @After
    public void tearDown() {
        reset();
    }

    private static RetrofitService api() {
        return RetrofitClientCustom.getInstance().getApiServer();
    }

    private static TaskPanelCallbackData.DataBean panel() {
        // Blocks on the first emission of the task-panel request, so the balance and chance counts
        // it returns reflect the server after every earlier blocking call in the test.
        return api().taskPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst().getData();
    }

    /** A new user who read the guide (+500) and, when asked, signed in (+10). */
    private static void newUserWith(boolean signed) {
        // The login comes first because both reward calls send the token held in CommonUtils.
        logInNewUser();
        api().readStrategy(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst();
        // With signed the starting balance is 500 + 10 = 510; without it the balance is exactly
        // 500, which the refusal test relies on.
        if (signed) {
            api().sign(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst();
        }
    }

    private static String text(Activity a, int id) {
        // The cast is unchecked, so the id must name a TextView on that activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View item(Activity a, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so
        // callers use this only after a wait has seen the list filled.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void detailShowsTheBalanceAndWhereItCameFrom() {
        newUserWith(true);
        ElectricityDetailActivity detail = start(ElectricityDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectricityDetailActivity.class));
        RecyclerView rows = detail.findViewById(R.id.rv_electricity_detail_integralDetailContent);
        // Two rows are expected, one for the sign-in and one for the guide, matching the two
        // rewards newUserWith earned.
        waitFor("the rows", () -> rows.getAdapter().getItemCount() == 2);
        // 510 is the guide's 500 plus the sign-in's 10.
        assertEquals("510", text(detail, R.id.tv_electricity_detail_myEleValueContent));
        assertEquals("可兑换1次抽奖机会", text(detail, R.id.tv_electricity_detail_convertNumberTip));
        List<String> texts = shownTexts(rows);
        // containsAll ignores order and row boundaries, and the whole list goes into the failure
        // message so it shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("签到", "+10", "攻略", "阅读电量值攻略", "+500")));

        // The exchange button opens the store, while the get-electricity button closes the detail
        // screen instead of starting anything.
        detail.findViewById(R.id.iv_electricity_detail_exchangeNow).performClick();
        next(detail, ElectricityStoreActivity.class);
        detail.findViewById(R.id.iv_electricity_detail_getEleBtn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exchangeForLotteryChancesAndSeeTheRecords() {
        newUserWith(true);
        ElectricityDetailActivity detail = start(ElectricityDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectricityDetailActivity.class));
        // Waiting for the balance makes sure the panel has loaded before the exchange button is
        // used.
        waitFor("the balance", () -> "510".equals(text(detail, R.id.tv_electricity_detail_myEleValueContent)));
        detail.findViewById(R.id.iv_electricity_detail_exchangeNow).performClick();
        // The store is built from the intent the detail screen started, and its controller is kept
        // so the test can later pause, stop and destroy it.
        ActivityController<ElectricityStoreActivity> controller =
                Robolectric.buildActivity(ElectricityStoreActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ElectricityStoreActivity store = controller.get();
        waitFor("the goods", () -> ((RecyclerView) store.findViewById(R.id.rv_electricity_store_giftCardContent)).getAdapter().getItemCount() == 3);
        assertEquals("电量值  510", text(store, R.id.tv_electricity_store_eleValueContent));
        // Even with three goods listed, that card's name must not appear anywhere in the store's
        // window.
        assertFalse(shownTexts(store.getWindow().getDecorView()).contains("50元话费卡"));

        // Selecting the first exchange type and pressing convert spends 500 for one chance, so 510
        // becomes 10.
        item(store, R.id.rv_electricity_store_convertTypeContent, 0).performClick();
        store.findViewById(R.id.tv_electricity_store_convertBtn).performClick();
        waitFor("the exchange", () -> "恭喜您！兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("电量值  10", text(store, R.id.tv_electricity_store_eleValueContent));
        // The server agrees: the balance is 10, and there are 2 chances, the new user's one plus
        // the one just bought.
        assertEquals(10, panel().getMyElectrictyVal());
        assertEquals(2, panel().getLottery_number());

        store.findViewById(R.id.tv_electricity_store_convertRecordBtn).performClick();
        ConvertRecordActivity records = next(store, ConvertRecordActivity.class);
        // One chance exchange and no gift cards are counted, and the first row shows the 500
        // taken.
        waitFor("the records", () -> "1".equals(text(records, R.id.tv_electricity_convert_record_convertLotteryNumberContent)));
        assertEquals("0", text(records, R.id.tv_electricity_convert_record_convertGiftCardNumberContent));
        assertTrue(shownTexts(item(records, R.id.rv_electricity_convert_record_content, 0))
                .containsAll(Arrays.asList("兑换抽奖机会1次抽奖机会", "-500")));

        // Leaving the store refreshes the detail screen.
        controller.pause().stop().destroy();
        // The detail activity was never finished, so its balance view must change from 510 to 10
        // once the store is destroyed.
        waitFor("the new balance", () -> "10".equals(text(detail, R.id.tv_electricity_detail_myEleValueContent)));
    }

    @Test
    public void exchangeBeyondTheBalanceIsRefused() {
        newUserWith(false);
        ElectricityStoreActivity store = start(ElectricityStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectricityStoreActivity.class));
        // After newUserWith(false) the balance is exactly 500.
        waitFor("the goods", () -> ((RecyclerView) store.findViewById(R.id.rv_electricity_store_giftCardContent)).getAdapter().getItemCount() == 3);
        // A 5000 card against 500: refused on the phone.
        item(store, R.id.rv_electricity_store_giftCardContent, 0).findViewById(R.id.tv_item_gift_card_convert).performClick();
        // The toast is read at once, without waiting, because the refusal is local; the server
        // balance is still 500.
        assertEquals("当前电量不足无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(500, panel().getMyElectrictyVal());

        // The balance is spent elsewhere: the server refuses and nothing more is taken.
        api().exhcangegood(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "1").blockingFirst();
        // The server has already taken 500 through exhcangegood, so this exchange meets a balance
        // of 0 and the refusal reports the full 500 missing.
        item(store, R.id.rv_electricity_store_convertTypeContent, 0).performClick();
        store.findViewById(R.id.tv_electricity_store_convertBtn).performClick();
        waitFor("the refusal", () -> "电量值不足，还差500电量值".equals(ShadowToast.getTextOfLatestToast()));
        // The balance stays 0 and the chances stay 2 (the new user's one plus the one from that
        // earlier exchange), so the refused attempt changed nothing.
        assertEquals(0, panel().getMyElectrictyVal());
        assertEquals(2, panel().getLottery_number());
    }
}
