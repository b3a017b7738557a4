/*
 * Lists the user's withdrawals. initData fetches the records through the injected CommonModel
 * while the loading dialog shows. It then appends one plain TextView per record to the layout's
 * LinearLayout, in the order the server sends them.
 */
package com.obletra.cpdd.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.bean.WithdrawalRecordBean;
import com.obletra.cpdd.di.CommonModule;
import com.obletra.cpdd.di.DaggerCommonComponent;
import com.obletra.cpdd.service.CommonModel;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 提现记录: the signed-in user's withdrawals, a row each.
 */
public class WithdrawalRecordActivity extends MyBaseArmActivity {
    @BindView(R.id.withdrawal_record_list)
    LinearLayout recordList;
    @Inject
    CommonModel commonModel;

    /**
     * Builds the Intent that opens this screen; it carries no extras.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, WithdrawalRecordActivity.class);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RxUtils.loading(commonModel.withdrawRecord(), this).subscribe(new ErrorHandleSubscriber<WithdrawalRecordBean>(mErrorHandler) {
            @Override
            public void onNext(WithdrawalRecordBean bean) {
                // Rows are appended, not replaced, so running this again would add a second set
                // below the first.
                for (WithdrawalRecordBean.Record record : bean.getData()) {
                    TextView row = new TextView(WithdrawalRecordActivity.this);
                    // For example, money "50" and state "done" give the text "50米币    done", with
                    // four spaces between the amount and the state.
                    row.setText(record.getMoney() + "米币    " + record.getState());
                    // setPadding takes raw pixels, not dp, so each row gets 16 px above and 16 px
                    // below.
                    row.setPadding(0, 16, 0, 16);
                    recordList.addView(row);
                }
            }
        });
    }
}
