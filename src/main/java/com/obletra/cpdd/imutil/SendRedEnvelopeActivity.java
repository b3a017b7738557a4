package com.obletra.cpdd.imutil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.MoneyBean;
import com.obletra.cpdd.bean.SendDoudouBean;
import com.obletra.cpdd.di.CommonModule;
import com.obletra.cpdd.di.DaggerCommonComponent;
import com.obletra.cpdd.service.CommonModel;
import com.obletra.cpdd.utils.AToast;
import com.obletra.cpdd.utils.StatusBarUtils;
import com.obletra.cpdd.view.DoudouDialog;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Screen where the user enters the number of beans for a red envelope. On start it reads the
 * target id, shows the allowed range and loads the user's bean balance. A text watcher copies the
 * typed value into redNum and strips a leading zero. The send button parses redNum, checks it
 * against 10 to redNumber and calls redgiveout. On success it returns the target id, the server's
 * envelope id and the amount to MyPlugin, then finishes.
 */
public class SendRedEnvelopeActivity extends MyBaseArmActivity {

    @BindView(R.id.red_back)
    ImageView redBack;
    @BindView(R.id.question_mark)
    ImageView questionMark;
    @BindView(R.id.red_introduction)
    TextView redIntroduction;
    @BindView(R.id.red_edit)
    EditText redEdit;
    @BindView(R.id.red_num)
    TextView redNum;
    @BindView(R.id.red_balance)
    TextView redBalance;
    @BindView(R.id.red_bottom)
    TextView redBottom;
    /**
     * Holds the last balance response from loadData.
     */
    private MoneyBean mMoneyBean;
    /**
     * Filled by the Dagger injection in setupActivityComponent.
     */
    @Inject
    CommonModel commonModel;
    String targetId;
    /**
     * Upper limit for one envelope; redString is its display label and must be changed with it.
     */
    int redNumber = 200000;
    String redString = "20W";

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base class uses this layout id as the screen's content view.
        return R.layout.activity_red_envelope;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id comes from MyPlugin's intent and is returned unchanged in the result.
        targetId = getIntent().getStringExtra("targetId");
        redIntroduction.setText("单个红包豆豆数量不可小于10个，不可超过" + redString + "个");
        StatusBarUtils.setImmersionModel(this);
        loadData();
        questionMark.setOnClickListener(view -> {
            DoudouDialog doudouDialog = new DoudouDialog(this);
            doudouDialog.show();
        });
        redBack.setOnClickListener(view -> finish());
        redEdit.requestFocus();
        // Puts the caret at the end of any prefilled text.
        redEdit.setSelection(redEdit.getText().toString().length());
        redEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field shows "0", so pressing send then parses 0 and gets the
                // minimum-amount toast.
                if (charSequence.toString().isEmpty()) {
                    redNum.setText("0");
                } else {
                    redNum.setText(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                //去掉开头多余的0
                if (text.length() > 1 && text.startsWith("0")) {
                    editable.replace(0, 1, "");
                }

            }
        });
        redBottom.setOnClickListener(view -> {
            // The amount comes from the mirrored redNum text, not from redEdit directly.
            int amount = Integer.parseInt(redNum.getText().toString());
            // For example, 5 gets the minimum toast, 300000 gets the maximum toast, and 500 is
            // sent.
            if (amount > redNumber) {
                AToast.showText(this, "单个红包豆豆数量不可超过" + redString + "个");
            } else if (amount < 10) {
                AToast.showText(this, "单个红包豆豆数量不可小于10个");
            } else {
                SendRedEnvelope(amount + "");
            }

        });
    }

    private void loadData() {
        // The balance shown is the midou value of the first entry in the response's data list.
        RxUtils.loading(commonModel.my_store(String.valueOf(UserManager.getUser().getUserId())), this)
                .subscribe(new ErrorHandleSubscriber<MoneyBean>(mErrorHandler) {
                    @Override
                    public void onNext(MoneyBean moneyBean) {
                        mMoneyBean = moneyBean;
                        redBalance.setText("你的豆豆余额：" + moneyBean.getData().get(0).getMidou());
                    }
                });

    }

    private void SendRedEnvelope(String money) {
        // The amount goes to the server as a string; the envelope message is sent only after this
        // request succeeds.
        RxUtils.loading(commonModel.redgiveout("1", money), this)
                .subscribe(new ErrorHandleSubscriber<SendDoudouBean>(mErrorHandler) {
                    @Override
                    public void onNext(SendDoudouBean sendDoudouBean) {
                        Intent intent = new Intent();
                        intent.putExtra("targetId", targetId);
                        // This server id becomes the envelope's rid in the message that MyPlugin
                        // sends.
                        intent.putExtra("id", sendDoudouBean.getData().getId());
                        intent.putExtra("money", money);
                        // MyPlugin checks only that the Intent is non-null, so the code passed
                        // here is not used for the decision.
                        setResult(0, intent);
                        finish();
                    }
                });

    }
}
