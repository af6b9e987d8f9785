/*
 * Robolectric tests cover the lottery screen: the wheel's prize setup, a draw and its spin, the
 * winners and my-records lists, the dialog shown when no chances are left, and claiming a prize
 * with a shipping address. Server state is arranged beforehand through SERVER and blocking API
 * calls; then the activities are started and the UI is checked, with panel() reading the lottery
 * data back for comparison. The wheel's private state is inspected through field(), by reflection.
 * Activities the lottery starts are taken from the shadow's started-activity queue and built by
 * hand, so dialog activities and result handoffs are replayed step by step.
 */
package com.soldalix.lockforelectricity.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.HarvestAddressActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.PrizeDetailStatusActivity;
import com.soldalix.lockforelectricity.view.activity.RidingActivity;
import com.soldalix.lockforelectricity.view.custom.LotteryStatusDialog;
import com.soldalix.lockforelectricity.view.custom.WxShareSucDialog;
import com.soldalix.lockforelectricity.view.custom.wheel_surf.view.WheelSurfView;
import com.soldalix.lockforelectricity.view.dialog.AcceptPrizeDialogActivity;
import com.soldalix.lockforelectricity.view.dialog.ConfirmHarvestAddressDialogActivity;
import com.soldalix.lockforelectricity.view.dialog.NoLotteryNumberDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lottery: the wheel and lists, a draw, the no-chances dialog, claiming a prize and its delivery status.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @After
    public void tearDown() {
        reset();
    }

    private static RetrofitService api() {
        return RetrofitClientCustom.getInstance().getApiServer();
    }

    private static LotteryPanelCallbackData.DataBean panel() {
        // Each call makes a fresh blocking request, so two calls in one test may see different
        // data.
        return api().luckydrawdate(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst().getData();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field inherited from
        // a superclass throws NoSuchFieldException here.
        Field f = o.getClass().getDeclaredField(name);
        // The fields read are private; without this, get throws IllegalAccessException.
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens the lottery as the task tab's button does and waits for the wheel to carry the prizes. */
    private static LotteryActivity openLottery() {
        LotteryActivity lottery = start(LotteryActivity.class, new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class));
        WheelSurfView wheel = lottery.findViewById(R.id.wsv_lottery_disk);
        // A non-null icon list in the wheel's config is taken as the sign that the prizes reached
        // the wheel.
        waitFor("the wheel", () -> field(field(wheel, "config"), "mIcons") != null);
        return lottery;
    }

    private static String chances(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_lottery_surplusLotteryNumberValue)).getText().toString();
    }

    private static RecyclerView myRecords(Activity a) {
        return a.findViewById(R.id.include_lottery_prizeResult_2).findViewById(R.id.rv_prizeResult_content);
    }

    private static Dialog resultDialog() {
        // Returns the first LotteryStatusDialog still showing, or null, so an earlier result
        // dialog that was dismissed does not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LotteryStatusDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lotteryShowsTheWheelChancesAndPendingPrizes() throws Exception {
        SERVER.giveCards(logInNewUser().getData().getUserInfo().getMobile(), 6, 1);
        LotteryActivity lottery = openLottery();
        waitFor("the chances", () -> "1次".equals(chances(lottery)));
        Object config = field(lottery.findViewById(R.id.wsv_lottery_disk), "config");
        // The first slot holds the thank-you-for-taking-part text.
        assertEquals("谢 谢 参 与", ((String[]) field(config, "mDeses"))[0]);
        List<Object> icons = (List<Object>) field(config, "mIcons");
        // The wheel has eight slots, and every one of them must have an icon.
        assertEquals(8, icons.size());
        assertFalse(icons.contains(null));
        List<String> texts = shownTexts(lottery.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("还差2张即可领取充电券"));
        assertTrue(texts.contains("还差8张即可领取电动车车筐"));
        assertFalse(texts.toString().contains("电动车一辆"));
    }

    @Test
    public void drawSpinsToTheWonSlotAndShowsTheResult() throws Exception {
        logInNewUser();
        LotteryActivity lottery = openLottery();
        waitFor("the chances", () -> "1次".equals(chances(lottery)));
        // The points prize, second of eight on the wheel: it must stop 7 sectors (315 degrees) round.
        SERVER.drawNext(5);
        WheelSurfView wheel = lottery.findViewById(R.id.wsv_lottery_disk);
        // Child 1 of the wheel view is the draw button; child 0 is the disk whose rotation is
        // checked afterwards.
        wheel.getChildAt(1).performClick();
        waitFor("the spin and its result", () -> {
            // Advancing 500 on each check gives the spin time to finish before the dialog and the
            // chance count are tested.
            idleFor(500);
            return resultDialog() != null && "0次".equals(chances(lottery));
        });
        // With eight sectors of 45 degrees, stopping 7 sectors round gives 7 × 45 = 315, allowed
        // within half a degree.
        assertEquals(315f, wheel.getChildAt(0).getRotation(), 0.5f);
        // The points won are read from the server and must match both the screen's value and the
        // dialog's text.
        int points = panel().getElect_val();
        assertTrue(points > 0);
        assertEquals(points + "", ((TextView) lottery.findViewById(R.id.tv_lottery_myElectricityValue)).getText().toString());
        View dialog = resultDialog().getWindow().getDecorView();
        assertEquals("抽中" + points + "积分", ((TextView) dialog.findViewById(R.id.tv_lottery_status_tip1)).getText().toString());

        // "继续抽奖" with no chance left opens the no-chances dialog.
        dialog.findViewById(R.id.tv_lottery_status_resumeLottery).performClick();
        // No chance is left after the single draw, so continuing opens the no-chances dialog
        // activity instead of spinning.
        assertEquals(NoLotteryNumberDialogActivity.class.getName(),
                shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void winnersShowTheirMaskedMobile() {
        String mobile = logInNewUser().getData().getUserInfo().getMobile();
        SERVER.drawNext(5);
        // The draw happens before the lottery opens, so the winners list must include this user on
        // its first load.
        api().luckydraw(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst();
        RecyclerView winners = openLottery().findViewById(R.id.include_lottery_prizeResult_1).findViewById(R.id.rv_prizeResult_content);
        // For an 11-digit mobile this keeps the first three and last four digits, so 13912345678
        // becomes 139****5678, followed by the fixed suffix the winners list shows.
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7) + " 领取 ";
        waitFor("my win among the winners", () -> shownTexts(winners).toString().contains(masked));
    }

    @Test
    public void noChancesDialogLeadsToShareRideAndRead() {
        logInNewUser();
        // Spends the new user's only chance, so the screen opens with 0.
        api().luckydraw(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The share icon's intent is checked against this package, which is registered as
        // installed first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LotteryActivity lottery = openLottery();
        waitFor("the chances", () -> "0次".equals(chances(lottery)));
        ((WheelSurfView) lottery.findViewById(R.id.wsv_lottery_disk)).getChildAt(1).performClick();
        // The same intent is reused for every attempt below, and each attempt starts a fresh
        // dialog activity.
        Intent intent = shadowOf(lottery).getNextStartedActivity();

        // The dialog shows one of three ways at random: open it until each was taken, reading last.
        Set<Integer> done = new HashSet<>();
        // Up to 200 attempts bound the random choice; the assertion after the loop fails if some
        // way never came up.
        for (int i = 0; i < 200 && done.size() < 3; i++) {
            NoLotteryNumberDialogActivity dialog = start(NoLotteryNumberDialogActivity.class, intent);
            // The first layout is the share way; it is handled once, and later draws of it just
            // move on to another attempt.
            if (dialog.findViewById(R.id.include_no_lottery_number_status1).getVisibility() == View.VISIBLE) {
                if (done.add(0)) {
                    dialog.findViewById(R.id.iv_no_lottery_number_wxIcon).performClick();
                    Intent toWeChat = shadowOf(dialog).getNextStartedActivity();
                    assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
                    assertEquals("http://share.example/app_share.html", toWeChat.getExtras().getString("_wxwebpageobject_webpageUrl"));
                    // Sharing grants one chance, which the still-open lottery screen must show as
                    // 1.
                    waitFor("the share reward", () -> ShadowDialog.getLatestDialog() instanceof WxShareSucDialog && "1次".equals(chances(lottery)));
                }
                continue;
            }
            String tip = ((TextView) dialog.findViewById(R.id.tv_no_lottery_number_status2_tip2)).getText().toString();
            if (tip.startsWith("去骑行") && done.add(1)) {
                dialog.findViewById(R.id.iv_no_lottery_number_status2_icon).performClick();
                next(dialog, RidingActivity.class);
            } else if (tip.startsWith("去阅读") && done.size() == 2 && done.add(2)) {
                dialog.findViewById(R.id.iv_no_lottery_number_status2_icon).performClick();
                assertTrue(lottery.isFinishing());
            }
        }
        assertEquals(3, done.size());
    }

    @Test
    public void claimPrizeWithTheShippingAddress() {
        LoginCallbackData login = logInNewUser();
        SERVER.giveCards(login.getData().getUserInfo().getMobile(), 6, 3);
        LotteryActivity lottery = openLottery();
        RecyclerView pending = lottery.findViewById(R.id.rv_lottery_prizeContent);
        // Five pending prize rows are expected for the cards given above.
        waitFor("the pending prizes", () -> pending.getAdapter().getItemCount() == 5);
        pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_subView_lottery_prize_getBtn).performClick();
        ConfirmHarvestAddressDialogActivity confirm = next(lottery, ConfirmHarvestAddressDialogActivity.class);

        // No address yet: fill it in on the address screen, which hands back to the dialog.
        confirm.findViewById(R.id.tv_confirm_harvest_address_writeAddress).performClick();
        // peek leaves the intent queued, so next can still start the address screen, and the same
        // intent later marks the request in receiveResult.
        Intent toAddress = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        HarvestAddressActivity address = next(confirm, HarvestAddressActivity.class);
        ((TextView) address.findViewById(R.id.tv_harvest_address_harvestUserContent)).setText("王小二");
        ((TextView) address.findViewById(R.id.tv_harvest_address_contactMethodContent)).setText("13912345678");
        ((TextView) address.findViewById(R.id.tv_harvest_address_detailAddressContent)).setText("长沙市岳麓区麓山路1号");
        address.findViewById(R.id.tv_harvest_address_commitBtn).performClick();
        waitFor("the saved address", address::isFinishing);
        // Replays the address screen's result into the dialog as if it had returned; the wait
        // below expects the saved address to show after it.
        shadowOf(confirm).receiveResult(toAddress, shadowOf(address).getResultCode(), null);
        TextView shown = confirm.findViewById(R.id.tv_confirm_harvest_address_tip2);
        waitFor("the address", () -> "长沙市岳麓区麓山路1号".equals(shown.getText().toString()));

        confirm.findViewById(R.id.tv_confirm_harvest_address_addressConfirm).performClick();
        waitFor("the claim", confirm::isFinishing);
        // The accept dialog is created and destroyed at once, and the records list is then
        // expected to reload to one entry.
        Robolectric.buildActivity(AcceptPrizeDialogActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().destroy();
        waitFor("my records", () -> myRecords(lottery).getAdapter().getItemCount() == 1);
        // The claimed prize's count on the server falls to 0.
        assertEquals(0, panel().getPrize_arr_win().get(0).getNum());
        // the reloaded prize rows are bound again: each card grid keeps one spacing
        idleFor(100);
        // Row 0 is looked up again after the reload, since the earlier holder may have been
        // rebound.
        RecyclerView cards = pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_subView_lottery_prize_content);
        assertEquals(1, cards.getItemDecorationCount());
    }

    @Test
    public void prizeDetailShowsTheDeliveryStatus() {
        LoginCallbackData login = logInNewUser();
        SERVER.giveCards(login.getData().getUserInfo().getMobile(), 7, 5);
        // The claim is made through the API before the lottery opens, so the my-records list
        // starts with this one entry.
        api().receivegood(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "7", "长沙市天心区书院路9号", "李四", "13987654321").blockingFirst();
        LotteryActivity lottery = openLottery();
        waitFor("my records", () -> myRecords(lottery).getAdapter().getItemCount() == 1);
        // Clicking the record opens its detail, where the status, the prize name and the address
        // sent above must all appear.
        myRecords(lottery).findViewHolderForAdapterPosition(0).itemView.performClick();
        PrizeDetailStatusActivity detail = next(lottery, PrizeDetailStatusActivity.class);
        waitFor("the status", () -> shownTexts(detail.getWindow().getDecorView()).contains("待发货"));
        List<String> texts = shownTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("手机支架", "长沙市天心区书院路9号", "李四", "13987654321")));
    }

    @Test
    public void drawWithNoChancesAndClaimWithNoAddressAreRefused() {
        logInNewUser();
        LotteryActivity lottery = openLottery();
        waitFor("the chances", () -> "1次".equals(chances(lottery)));
        // The chance is spent elsewhere: the server refuses the draw and the wheel stays.
        api().luckydraw(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst();
        WheelSurfView wheel = lottery.findViewById(R.id.wsv_lottery_disk);
        // The screen still shows one chance, so the click reaches the server, which refuses.
        wheel.getChildAt(1).performClick();
        waitFor("the refusal", () -> "抽奖次数不足".equals(ShadowToast.getTextOfLatestToast()));
        // Rotation 0 with no tolerance proves the spin never started.
        assertEquals(0f, wheel.getChildAt(0).getRotation(), 0f);

        // The dialog is started directly with a prize id, while this new user has no address
        // saved.
        Intent intent = new Intent(lottery, ConfirmHarvestAddressDialogActivity.class).putExtra("sendPrizeId", "6");
        ConfirmHarvestAddressDialogActivity confirm = start(ConfirmHarvestAddressDialogActivity.class, intent);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_confirm_harvest_address_writeAddress).getVisibility());
        confirm.findViewById(R.id.tv_confirm_harvest_address_addressConfirm).performClick();
        waitFor("the refusal", () -> "请先完善收货信息".equals(ShadowToast.getTextOfLatestToast()));
        // The claim is refused on the phone: the dialog stays open and the server lists no
        // received goods.
        assertFalse(confirm.isFinishing());
        assertTrue(panel().getSelf_receive_good_list().isEmpty());
    }
}
