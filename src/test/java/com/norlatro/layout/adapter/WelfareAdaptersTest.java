/*
 * Robolectric tests of the welfare and voucher list adapters that check what each row shows and
 * what its buttons do. Each adapter is set on a ListView that is measured and laid out, which
 * makes it build real rows through getView. Row views are then found by resource name, and images
 * are mapped back to drawable names. Clicks that pass an item out go through cb, which requires
 * action 1 and records the item in called, or through a list's add method.
 */
package com.norlatro.layout.adapter;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.bean.welfare.ApplyWelfareItemInfo;
import com.norlatro.layout.bean.welfare.ExchangeRecordDetailItemInfo;
import com.norlatro.layout.bean.welfare.ExchangeRecordItemInfo;
import com.norlatro.layout.bean.welfare.RebateIssueItemBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.Constants;
import com.norlatro.layout.fragment.welfare.ApplyWelfareFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelfareAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Items passed to cb, in order; tests compare it with the items they expect to be clicked.
     */
    private final List<Object> called = new ArrayList<>();
    private final ActionCallBack cb = (action, item) -> {
        // Every callback in these tests must use action 1; any other value fails inside the click.
        assertEquals(1, action);
        called.add(item);
    };

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        // Builds an ArrayList, the list type passed to the adapters and compared with called.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The adapter on a ListView, laid out: its rows come from getView. */
    private ListView show(BaseAdapter adapter) {
        ListView lv = new ListView(app);
        lv.setAdapter(adapter);
        // Measuring and laying out at 720 by 5000 pixels makes the list create its rows; 5000
        // leaves room for every row used here, so getChildAt(i) is item i.
        lv.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(5000, EXACTLY));
        lv.layout(0, 0, 720, 5000);
        return lv;
    }

    private int id(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private <T extends View> T v(View row, String name) {
        return row.findViewById(id(name, "id"));
    }

    private String text(View row, String name) {
        return ((TextView) v(row, name)).getText().toString();
    }

    private int vis(View row, String name) {
        return v(row, name).getVisibility();
    }

    private String icon(View row, String name) {
        ImageView iv = v(row, name);
        // Maps the ImageView's drawable back to the resource it was created from and returns that
        // resource's entry name, so icons are compared by name.
        return app.getResources().getResourceEntryName(shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    private static ApplyWelfareItemInfo welfare(String name, double value, int available, boolean group) {
        ApplyWelfareItemInfo i = new ApplyWelfareItemInfo();
        i.setPropName(name);
        i.setPropValue(value);
        // propNum is the count available to choose and the upper bound for the row's number box.
        i.setPropNum(available);
        i.setPropGroupFlag(group);
        return i;
    }

    private static RebateIssueItemBean rebate(String name, int type, String group) {
        RebateIssueItemBean b = new RebateIssueItemBean();
        b.setPropName(name);
        // Every rebate row has five items and the same dates, remark and activation code; only the
        // name, type and group vary.
        b.setPropNum(5);
        b.setIssueType(type);
        b.setBelongPropGroupName(group);
        b.setIssueDate("2024-05-01");
        b.setRemark("处理中");
        b.setUpdateTime("2024-05-02");
        b.setActivationCodes("CODE-42");
        return b;
    }

    @Test
    public void applyWelfareShowsItemRowsDayHeadersAndGiftDetail() {
        ApplyWelfareItemInfo day = new ApplyWelfareItemInfo();
        // A row with only a day number set is shown as a day header.
        day.setDayNumStr("3");
        ApplyWelfareItemInfo gift = welfare("礼包", 1.5, 3, true);
        ListView lv = show(new ApplyWelfareAdapter(app, list(day, gift, welfare("金币", 0.25, 1, false)), cb));
        // The day number is shown inside 第…天.
        assertEquals("第3天", text(lv.getChildAt(0), "mixsdk_tv_daytime"));
        View row = lv.getChildAt(1);
        assertEquals("礼包", text(row, "mixsdk_tv_apply_welfare_name"));
        // The value is shown with two decimals: 1.5 as 1.50.
        assertEquals("1.50", text(row, "mixsdk_tv_apply_welfare_money"));
        assertEquals("0", text(row, "mixsdk_et_apply_num"));
        v(row, "mixsdk_tv_apply_gift_detail").performClick();
        assertEquals(list(gift), called);
        // An item without the group flag hides the detail link but keeps its space.
        assertEquals(INVISIBLE, vis(lv.getChildAt(2), "mixsdk_tv_apply_gift_detail"));
    }

    @Test
    public void plusMinusAndTypedCountsStayBetweenZeroAndWhatIsAvailable() {
        ApplyWelfareItemInfo gift = welfare("礼包", 1.5, 2, false);
        View row = show(new ApplyWelfareAdapter(app, list(gift), cb)).getChildAt(0);
        TextView num = v(row, "mixsdk_et_apply_num");
        // At zero, minus does nothing and shows the plain subtract icon.
        v(row, "mixsdk_apply_subtract").performClick();
        assertEquals("0", num.getText().toString());
        assertEquals("mixsdk_ic_apply_num_subtract", icon(row, "mixsdk_apply_subtract"));
        // Three plus clicks stop at the two available.
        for (int i = 0; i < 3; i++) v(row, "mixsdk_apply_add").performClick();
        assertEquals("2", num.getText().toString());
        // At the top, plus shows the plain add icon and minus its 2 icon; at one, below, plus
        // turns to add2. A button shows its 2 icon while it can still change the count.
        assertEquals("mixsdk_ic_apply_num_add", icon(row, "mixsdk_apply_add"));
        assertEquals("mixsdk_ic_apply_num_subtract2", icon(row, "mixsdk_apply_subtract"));
        v(row, "mixsdk_apply_subtract").performClick();
        assertEquals(1, gift.getSelectNum());
        assertEquals("mixsdk_ic_apply_num_add2", icon(row, "mixsdk_apply_add"));
        // A typed value above what is available is cut back to 2, both in the box and in
        // selectNum.
        num.setText("9");
        assertEquals("2", num.getText().toString());
        assertEquals(2, gift.getSelectNum());
        // An emptied box counts as zero: minus keeps it there and plus then gives 1.
        num.setText("");
        v(row, "mixsdk_apply_subtract").performClick();
        v(row, "mixsdk_apply_add").performClick();
        assertEquals("1", num.getText().toString());
    }

    @Test
    public void chosenTotalIsBroadcastToTheFragmentsReceiver() {
        ListView lv = show(new ApplyWelfareAdapter(app, list(welfare("a", 1.5, 5, false), welfare("b", 0.25, 5, false)), cb));
        // Two of a at 1.5 and one of b at 0.25 give 1.5 × 2 + 0.25 = 3.25.
        v(lv.getChildAt(0), "mixsdk_apply_add").performClick();
        v(lv.getChildAt(0), "mixsdk_apply_add").performClick();
        v(lv.getChildAt(1), "mixsdk_apply_add").performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        // The broadcast action is the receiver's class name, and the total travels as a string
        // extra.
        assertEquals(ApplyWelfareFragment.MoneyChangeBroadcastReceiver.class.getName(), last.getAction());
        assertEquals("3.25", last.getStringExtra("select_money_for_all_num"));
    }

    @Test
    public void exchangeRecordShowsAmountAndRedDotWhileIssuesFailOrRun() {
        ArrayList<ExchangeRecordItemInfo> records = new ArrayList<>();
        // Pairs of failed and in-progress issue counts: the red dot shows when either count is
        // above zero and hides when both are zero.
        for (int[] counts : new int[][] {{1, 0}, {0, 1}, {0, 0}}) {
            ExchangeRecordItemInfo r = new ExchangeRecordItemInfo();
            r.setRebateSetChangeTypeName("兑换");
            r.setCreateTime("2024-05-01 10:00");
            r.setChangeAmount(3.1);
            r.setFailIssueCount(counts[0]);
            r.setIngIssueCount(counts[1]);
            records.add(r);
        }
        ListView lv = show(new ExchangeRecordAdapter(app, records));
        View row = lv.getChildAt(0);
        assertEquals("兑换", text(row, "mixsdk_tv_exchange_name"));
        // 3.1 is shown with two decimals as 3.10.
        assertEquals("3.10", text(row, "mixsdk_tv_exchange_amount"));
        assertEquals(VISIBLE, vis(row, "mixsdk_exchange_right_redpoint"));
        assertEquals(VISIBLE, vis(lv.getChildAt(1), "mixsdk_exchange_right_redpoint"));
        assertEquals(GONE, vis(lv.getChildAt(2), "mixsdk_exchange_right_redpoint"));
    }

    @Test
    public void exchangeRecordDetailShowsCountAndGroupLabelCallsBack() {
        ExchangeRecordDetailItemInfo info = new ExchangeRecordDetailItemInfo();
        info.setPropName("宝石");
        info.setExchangeNum(2);
        info.setBelongPropGroupName("新手礼包");
        View row = show(new ExchangeRecordAdapter2(list(info), app, cb)).getChildAt(0);
        assertEquals("宝石", text(row, "mixsdk_item_record_title"));
        assertEquals("道具数量：2", text(row, "mixsdk_item_record_num"));
        // The group name is wrapped in 【】, and clicking it passes the item to cb.
        assertEquals("【新手礼包】", text(row, "mixsdk_item_record_group_name"));
        v(row, "mixsdk_item_record_group_name").performClick();
        assertEquals(list(info), called);
    }

    @Test
    public void pendingRowShowsIssueDateAndGroupLabelCallsBack() {
        RebateIssueItemBean bean = rebate("宝石", 1, "月卡");
        View row = show(new FafangDffAdapter(list(bean), app, cb)).getChildAt(0);
        assertEquals("道具数量：5", text(row, "mixsdk_item_fafang_dff_num"));
        // The expected issue date follows the 预计发放： label.
        assertEquals("预计发放：2024-05-01", text(row, "mixsdk_item_fafang_dff_time"));
        v(row, "mixsdk_item_fafang_dff_group_name").performClick();
        assertEquals(list(bean), called);
    }

    @Test
    public void issuingRowHasClaimButtonOnlyForType3() {
        // Type 3 is an activation code with no group; the second row has type 1 and an empty group
        // name.
        RebateIssueItemBean code = rebate("激活码", 3, null);
        List<RebateIssueItemBean> claimed = new ArrayList<>();
        ListView lv = show(new FafangZAdapter(list(code, rebate("宝石", 1, "")), app, claimed::add, cb));
        View row = lv.getChildAt(0);
        // A type 3 row hides its time and shows a claim button that hands the item to the first
        // callback.
        assertEquals(GONE, vis(row, "mixsdk_item_fafang_ffz_time"));
        v(row, "mixsdk_item_fafang_ffz_get").performClick();
        assertEquals(list(code), claimed);
        row = lv.getChildAt(1);
        assertEquals(GONE, vis(row, "mixsdk_item_fafang_ffz_get"));
        // Other types hide the claim button and show the remark in the time field.
        assertEquals("处理中", text(row, "mixsdk_item_fafang_ffz_time"));
    }

    /**
     * Each voucher is worth 10 with a fixed expiry and server id; only the minimum and the status
     * vary.
     */
    private static PayVoucher voucher(String minimum, int status) {
        PayVoucher p = new PayVoucher();
        p.setType_name("满减券");
        p.setType_amount(10);
        p.setType_etime("1700049600"); // 2023-11-15 12:00 UTC
        p.setType_sid("S1");
        p.setType_Minimum(minimum);
        p.setVoucher_status(status);
        return p;
    }

    @Test
    public void voucherRowsShowThresholdExpiryAndStatusIcon() {
        // screenType is a static global that picks the row layout; portrait gives vertical rows.
        Constants.screenType = ScreenType.SCREEN_PORT;
        ListView lv = show(new PayVoucherAdapter(list(voucher("", 1), voucher("0", 2), voucher("50", 3),
                voucher("-1", 4), voucher("50", 0)), app));
        View row = lv.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row).getOrientation());
        assertEquals("10", text(row, "mixsdk_item_pay_voucher_unuse_amount"));
        // The expiry, given in seconds, is shown as a yyyy-MM-dd day after the 截止: label.
        assertEquals("截止:2023-11-15", text(row, "mixsdk_item_pay_voucher_unuse_tv_time"));
        assertEquals("S1", text(row, "mixsdk_item_pay_voucher_unuse_tv_server"));
        // Empty, 0 and -1 minimums all read as no threshold, and 50 becomes the 满50元可用 text.
        String[] limits = {"无金额门槛", "无金额门槛", "满50元可用", "无金额门槛"};
        // Statuses 1 to 4 map to these subscript icons; status 0, the fifth row, hides the icon.
        String[] icons = {"used", "expired", "useing", "future"};
        for (int i = 0; i < 4; i++) {
            assertEquals(limits[i], text(lv.getChildAt(i), "mixsdk_item_pay_voucher_unuse_tv_limit"));
            assertEquals("mixsdk_ic_subscript_" + icons[i], icon(lv.getChildAt(i), "mixsdk_item_pay_voucher_unuse_iv_stauts"));
        }
        assertEquals(GONE, vis(lv.getChildAt(4), "mixsdk_item_pay_voucher_unuse_iv_stauts"));

        Constants.screenType = ScreenType.SCREEN_LAND;
        row = show(new PayVoucherAdapter(list(voucher("50", 1)), app)).getChildAt(0);
        // Restored to portrait before asserting, so a failed check cannot leave later tests in
        // landscape.
        Constants.screenType = ScreenType.SCREEN_PORT;
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) row).getOrientation());
    }

    @Test
    public void issuedCodeIsCopiedToClipboardOtherRowsShowEmailLabel() {
        ListView lv = show(new RebateIssueAdapter(list(rebate("激活码", 3, null), rebate("宝石", 1, null)), app, cb));
        View row = lv.getChildAt(0);
        // An issued row shows the update time in its time field.
        assertEquals("2024-05-02", text(row, "mixsdk_item_fafang_dff_time"));
        assertEquals(GONE, vis(row, "mixsdk_item_fafang_dff_sendemail"));
        // A type 3 row copies the code to the clipboard, shows it in a toast and hides the email
        // label; other types show the email label instead of the copy button.
        v(row, "mixsdk_item_fafang_dff_copy").performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("激活码为：CODE-42", ShadowToast.getTextOfLatestToast());
        assertEquals(GONE, vis(lv.getChildAt(1), "mixsdk_item_fafang_dff_copy"));
        assertEquals(VISIBLE, vis(lv.getChildAt(1), "mixsdk_item_fafang_dff_sendemail"));
    }

    @Test
    public void failedRowGroupLabelCallsBackAndRecycledRowDropsIt() {
        RebateIssueItemBean grouped = rebate("宝石", 2, "周卡");
        RebateIssueSimpleAdapter adapter = new RebateIssueSimpleAdapter(list(grouped, rebate("金币", 2, null)), app, cb);
        ListView lv = show(adapter);
        View row = lv.getChildAt(0);
        assertEquals("【周卡】", text(row, "mixsdk_item_fafang_ffsb_group_name"));
        v(row, "mixsdk_item_fafang_ffsb_group_name").performClick();
        assertEquals(list(grouped), called);
        // Rebinds the same row view to the second item, as recycling would; its null group must
        // hide the group layout that the first item left visible.
        adapter.getView(1, row, lv);
        assertEquals("金币", text(row, "mixsdk_item_fafang_ffsb_title"));
        assertEquals(GONE, vis(row, "mixsdk_item_fafang_ffsb_group_layout"));
    }
}
