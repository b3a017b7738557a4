/*
 * Runs a withdrawal screen. The typed amount is built digit by digit in moneyNumber from a custom
 * numeric keyboard and only shown in the EditText, with the system keyboard kept hidden. After
 * each key the amount is checked against the balance passed in the Intent, which switches between
 * the normal and over-limit panels and enables or disables the withdraw key. A payout card is
 * restored from SharedPreferences or picked in BankListDialog from a list reloaded on every
 * resume. A withdrawal first calls withdrawSign, then withdrawOrder; when the order succeeds the
 * card is saved and the screen closes.
 */
package com.obletra.cpdd.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletra.cpdd.R;
import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.base.BaseWebActivity;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.bean.BankBean;
import com.obletra.cpdd.bean.BankDataBean;
import com.obletra.cpdd.bean.BaseBean;
import com.obletra.cpdd.bean.ContractUrlBean;
import com.obletra.cpdd.di.CommonModule;
import com.obletra.cpdd.di.DaggerCommonComponent;
import com.obletra.cpdd.service.CommonModel;
import com.obletra.cpdd.utils.AToast;
import com.obletra.cpdd.utils.BankCardUtil;
import com.obletra.cpdd.utils.SharedPreferencesUtils;
import com.obletra.cpdd.view.BankListDialog;
import com.obletra.cpdd.view.NumericKeyboardView;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 提现
 */

public class WithdrawalActivity extends MyBaseArmActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTitle)
    TextView rightTitle;


    /**
     * 弹窗
     */
    BankListDialog bankListDialog;

    /**
     * 米币
     */
    String miBiNumber;

    /**
     * 米币数字
     */
    @BindView(R.id.withdrawal_mibi_number)
    TextView withdrawalMibiNumber;

    /**
     * 输入框
     */
    @BindView(R.id.withdrawal_editext)
    EditText withdrawalEditext;
    /**
     * 键盘
     */
    @BindView(R.id.withdrawal_keyboard)
    NumericKeyboardView withdrawalKeyboard;

    /**
     * 正常提现
     */
    @BindView(R.id.withdrawal_normal)
    LinearLayout withdrawalNormal;
    /**
     * 超过提现
     */
    @BindView(R.id.withdrawal_go_beyond)
    LinearLayout withdrawalGoBeyond;

    /**
     * 接口提供
     */
    @Inject
    CommonModel commonModel;

    /**
     * Last bank-list response whose code was 1; while it is null the card dialog opens without
     * data.
     */
    BankBean bankBean;

    /**
     * 选择银行卡
     */
    @BindView(R.id.withdrawal_add_card)
    LinearLayout withdrawalAddCard;


    /**
     * Currently selected payout card; null blocks the withdraw key, and it is cleared when that
     * card is deleted.
     */
    BankDataBean dataBean;

    @BindView(R.id.withdrawal_add_card_content)
    ConstraintLayout withdrawalAddCardContent;

    @BindView(R.id.withdrawal_add_card_img)
    ImageView withdrawalAddCardImage;

    @BindView(R.id.withdrawal_add_card_name)
    TextView withdrawalAddCardName;

    /**
     * 是否阅读协议
     */
    boolean isReadAgreement;

    @BindView(R.id.withdrawal_select)
    ImageView withdrawalSelect;

    @BindView(R.id.withdrawal_protocol)
    TextView withdrawalProtocol;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_withdrawal;
    }

    /**
     * The balance goes in as a string under "miBiNumber" and is later parsed as a number, both on
     * every key press and by the "all" button.
     */
    public static Intent getInstance(Context context, String miBiNumber) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("miBiNumber", miBiNumber);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * commonModel stays null until this injection has run, and every request below depends on it.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        miBiNumber = getIntent().getExtras().getString("miBiNumber");
        toolbarTitle.setText("提现");
        rightTitle.setText("提现记录");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setTextSize(15);
        rightTitle.setTextColor(getResources().getColor(R.color.color_1D2129));
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WithdrawalRecordActivity.getInstance(WithdrawalActivity.this));
            }
        });
        // Only starts the request; the agreement title and link are filled in when the response
        // arrives.
        contractUrl();
        withdrawalMibiNumber.setText(getString(R.string.withdrawal_mibi_number, miBiNumber));
        // moneyNumber holds the amount; the EditText only mirrors it and is rewritten after every
        // key.
        moneyNumber = new StringBuffer();

        /**
         * 隐藏系统键盘
         */
        withdrawalEditext.setShowSoftInputOnFocus(false);
        // Hides any soft keyboard on every layout pass, in addition to
        // setShowSoftInputOnFocus(false); focus is still requested so the cursor shows.
        withdrawalEditext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(withdrawalEditext.getWindowToken(), 0);
            }
        });
        withdrawalEditext.requestFocus();
        withdrawalKeyboard.setNumericKeyboardListener(keyboard -> {
            // The decimal key is ignored, so only whole amounts can be typed.
            if (keyboard.equals(".")) {
                return;
            } else if (keyboard.equals(getString(R.string.text_withdraw))) {
                if (dataBean == null) {
                    AToast.showText(this, "请选择要提现到账的银行卡");
                    return;
                }
                if (!isReadAgreement) {
                    AToast.showText(this, "请先阅读协议");
                    return;
                }
                // The enter flag is false while the amount is empty or above the balance, so no
                // request is sent then.
                if (withdrawalKeyboard.getWithdrawalButtonEnter()) {
                    withdrawSign(dataBean.getName(), dataBean.getIdcard(), dataBean.getId(), withdrawalEditext.getText().toString());
                }
                return;
            } else if (keyboard.equals("X")) {
                if (moneyNumber.length() > 0) {
                    moneyNumber.delete(moneyNumber.length() - 1, moneyNumber.length());
                    withdrawalEditext.setText(moneyNumber);
                    withdrawalKeyboard.setWithdrawalButtonEnter(moneyNumber.length() == 0 ? false : true);
                }
            } else {
                /**
                 * 控制输入长度
                 */
                if (moneyNumber.length() == 5) {
                    return;
                }
                moneyNumber.append(keyboard);
                withdrawalEditext.setText(moneyNumber);
                withdrawalKeyboard.setWithdrawalButtonEnter(true);
            }
            withdrawalEditext.setSelection(moneyNumber.length());
            // An empty amount counts as 0. With balance "100", typing "150" gives 100 < 150, so
            // the key is disabled and the over-limit panel shows; "99" shows the normal panel.
            if (Float.parseFloat(miBiNumber) < Float.parseFloat(moneyNumber.toString().equals("") ? "0" : moneyNumber.toString())) {
                withdrawalKeyboard.setWithdrawalButtonEnter(false);
                withdrawalNormal.setVisibility(View.GONE);
                withdrawalGoBeyond.setVisibility(View.VISIBLE);
            } else {
                withdrawalNormal.setVisibility(View.VISIBLE);
                withdrawalGoBeyond.setVisibility(View.GONE);
            }
        });
        // Restores the card saved as JSON after the last successful order.
        String str = (String) SharedPreferencesUtils.getParam(this, "bank", "");
        if (!str.isEmpty()) {
            Gson gson = new Gson();
            dataBean = gson.fromJson(str, BankDataBean.class);
            setBankContent(dataBean);
        }
    }

    StringBuffer moneyNumber;

    @OnClick({R.id.withdrawal_add_card, R.id.withdrawal_select_lay, R.id.withdrawal_mibi_number_all, R.id.withdrawal_add_card_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdrawal_add_card_content:
            case R.id.withdrawal_add_card:
                // A new dialog is built on each tap; it is shown even when no bank list has loaded
                // yet.
                bankListDialog = new BankListDialog(this, R.style.BottomSheetDialog);
                if (bankBean != null) {
                    bankListDialog.setData(bankBean.getData(), new BankListDialog.BankDataBeanListener() {
                        @Override
                        public void BeanClick(BankDataBean bankDataBean) {
                            dataBean = bankDataBean;
                            setBankContent(dataBean);
                        }

                        @Override
                        public void DeleteClick(BankDataBean bankDataBean, int index) {
                            // Deletion passes the list index so delBank can remove the same entry
                            // from bankBean.
                            delBank(bankDataBean.getId(), index);
                        }
                    });
                }
                bankListDialog.show();
                break;
            case R.id.withdrawal_select_lay:
                // Toggling this flag is what the withdraw key checks before sending a request.
                isReadAgreement = !isReadAgreement;
                withdrawalSelect.setSelected(isReadAgreement);
                break;
            case R.id.withdrawal_mibi_number_all:
                // Fills in the whole balance cut to an integer: "123.75" becomes 123. The normal
                // panel is shown without the comparison step.
                int num = (int) Double.parseDouble(miBiNumber);
                moneyNumber = new StringBuffer();
                moneyNumber.append(num);
                withdrawalEditext.setText(moneyNumber);
                withdrawalEditext.setSelection(moneyNumber.length());
                withdrawalKeyboard.setWithdrawalButtonEnter(true);
                withdrawalNormal.setVisibility(View.VISIBLE);
                withdrawalGoBeyond.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置银行卡信息
     *
     */
    public void setBankContent(BankDataBean bankDataBean) {
        // Swaps the add-card prompt for the card row. The label is the bank name plus the last
        // four card digits: bank "X" with card "0000111122223333" shows "X(3333)".
        withdrawalAddCard.setVisibility(View.GONE);
        withdrawalAddCardContent.setVisibility(View.VISIBLE);
        withdrawalAddCardImage.setImageResource(BankCardUtil.getBankImg(bankDataBean.getBank()));
        withdrawalAddCardName.setText(bankDataBean.getBank() + "(" + bankDataBean.getBankcard().substring(bankDataBean.getBankcard().length() - 4, bankDataBean.getBankcard().length()) + ")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the card list every time the screen comes back to the foreground.
        getBankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity.
        if (bankListDialog != null) {
            bankListDialog.dismiss();
            bankListDialog = null;
        }
    }

    /**
     * 获取银行列表
     */
    private void getBankList() {
        RxUtils.loading(commonModel.getBankList(), this).subscribe(new ErrorHandleSubscriber<BankBean>(mErrorHandler) {
            @Override
            public void onNext(BankBean bean) {
                // Any other code leaves the previous list in place.
                if (bean.getCode() == 1) {
                    bankBean = bean;
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    private void contractUrl() {
        RxUtils.loading(commonModel.contractUrl(), this).subscribe(new ErrorHandleSubscriber<ContractUrlBean>(mErrorHandler) {
            @Override
            public void onNext(ContractUrlBean data) {
                // The agreement text becomes the returned title, and tapping it opens the returned
                // URL in BaseWebActivity.
                withdrawalProtocol.setText(data.getData().getTitle());
                withdrawalProtocol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(BaseWebActivity.getIntent(WithdrawalActivity.this,data.getData().getUrl(),data.getData().getTitle()));
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * The name and ID number come from the selected card. A signing error goes to mErrorHandler,
     * and a refused signing shows the server's message; in both cases no order is placed.
     */
    private void withdrawSign(String name, String idCard, int id, String money) {
        RxUtils.loading(commonModel.withdrawSign(name, idCard), this).subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
            @Override
            public void onNext(BaseBean bean) {
                if (bean.getCode() == 1) {
                    // The order is placed only after signing returns code 1, using the amount
                    // string as typed.
                    withdrawOrder(id, money);
                } else {
                    AToast.showText(WithdrawalActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * The server message is always shown. On code 1 the chosen card is saved under "bank" for
     * initData to restore, and the screen finishes.
     */
    private void withdrawOrder(int id, String money) {
        RxUtils.loading(commonModel.withdrawOrder(id, money), this).subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
            @Override
            public void onNext(BaseBean bean) {
                AToast.showText(WithdrawalActivity.this, bean.getMessage());
                if (bean.getCode() == 1) {
                    SharedPreferencesUtils.setParam(WithdrawalActivity.this, "bank", new Gson().toJson(dataBean));
                    WithdrawalActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * On a response, the entry at index is removed from the cached list and the dialog is
     * refreshed with it.
     */
    private void delBank(int id, int index) {
        RxUtils.loading(commonModel.delBank(id), this).subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
            @Override
            public void onNext(BaseBean bean) {
                bankBean.getData().remove(index);
                if (bankListDialog != null) {
                    bankListDialog.delData(bankBean.getData());
                }
                // If the deleted card was the selected one, the add-card prompt returns and
                // dataBean is cleared, which blocks the withdraw key until a new card is chosen.
                if (dataBean != null && dataBean.getId() == id) {
                    withdrawalAddCard.setVisibility(View.VISIBLE);
                    withdrawalAddCardContent.setVisibility(View.GONE);
                    dataBean = null;
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
}
