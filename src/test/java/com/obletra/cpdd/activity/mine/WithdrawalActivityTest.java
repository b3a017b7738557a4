/*
 * Checks the withdrawal screen against the local server. open starts it with 50 as the most that
 * may be taken out and waits until the cards have loaded and the loading dialog has closed. Tests
 * type on its numeric keypad through press, read the entry through amount, pick or delete cards in
 * the dialogs it shows, and look for the orders the server records. find locates any view by its
 * exact text, so keys, card rows and sheet items are all reached by label.
 */
package com.obletra.cpdd.activity.mine;

import static com.obletra.cpdd.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletra.cpdd.LocalServerRule;
import com.obletra.cpdd.R;
import com.obletra.cpdd.view.NumericKeyboardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Depth-first; returns the first TextView, Buttons included, whose text equals the label
     * exactly, or null when none does.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private WithdrawalActivity open() {
        ActivityController<WithdrawalActivity> controller = Robolectric.buildActivity(WithdrawalActivity.class,
                WithdrawalActivity.getInstance(RuntimeEnvironment.getApplication(), "50")).setup();
        // A loaded bankBean and a closed loading dialog mean the server's card reply has been
        // handled.
        waitFor(() -> controller.get().bankBean != null && !controller.get().dialog.isShowing());
        return controller.get();
    }

    /**
     * Each key is looked up by label on the keypad; a missing label leaves find null and the click
     * throws.
     */
    private static void press(WithdrawalActivity activity, String... keys) {
        for (String key : keys) {
            find(activity.findViewById(R.id.withdrawal_keyboard), key).performClick();
        }
    }

    private static String amount(WithdrawalActivity activity) {
        return ((TextView) activity.findViewById(R.id.withdrawal_editext)).getText().toString();
    }

    @Test
    public void withdrawsToAPickedCardAndDeletesIt() {
        server.signIn(1001);
        WithdrawalActivity activity = open();
        NumericKeyboardView keyboard = activity.findViewById(R.id.withdrawal_keyboard);

        // 51 is above the 50 passed to open, so the over-limit view shows and the submit key is
        // disabled.
        press(activity, "5", "1");
        assertEquals("51", amount(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.withdrawal_go_beyond).getVisibility());
        assertFalse(keyboard.getWithdrawalButtonEnter());
        // "X" deletes the last digit, bringing back the normal view.
        press(activity, "X");
        assertEquals("5", amount(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.withdrawal_normal).getVisibility());
        press(activity, "1");
        // The all button fills in the full 50 whatever was typed.
        activity.findViewById(R.id.withdrawal_mibi_number_all).performClick();
        assertEquals("50", amount(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.withdrawal_go_beyond).getVisibility());

        // Submitting with no card chosen only toasts a request to pick one.
        press(activity, "提现");
        waitFor(() -> "请选择要提现到账的银行卡".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.withdrawal_add_card).performClick();
        Dialog cards = ShadowDialog.getLatestDialog();
        ((View) find(cards.getWindow().getDecorView(), "中国银行(1234)").getParent()).performClick();
        assertFalse(cards.isShowing());
        assertEquals("中国银行(1234)", ((TextView) activity.findViewById(R.id.withdrawal_add_card_name)).getText().toString());
        // With a card but no agreement ticked, submitting toasts a request to read it first and
        // the server records no order.
        press(activity, "提现");
        waitFor(() -> "请先阅读协议".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.server.state().getAsJsonArray("withdrawals").size());

        // Ticks the agreement; now the submit finishes the screen, toasts success and the server
        // records 50.
        activity.findViewById(R.id.withdrawal_select_lay).performClick();
        press(activity, "提现");
        waitFor(activity::isFinishing);
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, server.server.state().getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("money").getAsInt());

        // A second open preselects the card used last time in withdrawal_add_card_content;
        // deleting it from the sheet shows withdrawal_add_card again and only the other card
        // remains.
        WithdrawalActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.withdrawal_add_card_content).getVisibility());
        again.findViewById(R.id.withdrawal_add_card_content).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(sheet, "删除").performClick();
        waitFor(() -> again.findViewById(R.id.withdrawal_add_card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.withdrawal_add_card_content).getVisibility());
        assertTrue(find(sheet, "中国银行(1234)") == null && find(sheet, "招商银行(5678)") != null);
    }

    @Test
    public void aRefusedSigningPlacesNoOrder() {
        server.signIn(1001);
        // Blanking the idcard of card 2 makes the server refuse signing for that card.
        server.server.find("banks", "id", "2").addProperty("idcard", "");
        WithdrawalActivity activity = open();
        activity.findViewById(R.id.withdrawal_add_card).performClick();
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "招商银行(5678)").getParent()).performClick();
        waitFor(() -> activity.findViewById(R.id.withdrawal_add_card_content).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.withdrawal_select_lay).performClick();
        press(activity, "5");
        press(activity, "提现");
        // The refusal toasts a request for real-name details; the screen stays open and no order
        // is placed.
        waitFor(() -> "请填写实名信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.server.state().getAsJsonArray("withdrawals").size());
    }

    @Test
    public void keyPadTakesFiveWholeDigits() {
        server.signIn(1001);
        WithdrawalActivity activity = open();
        // The pad drops "." and takes at most five digits, so the final 6 is ignored.
        press(activity, "1", ".", "2", "3", "4", "5", "6");
        assertEquals("12345", amount(activity));
    }
}
