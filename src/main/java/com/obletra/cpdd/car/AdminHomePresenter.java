package com.obletra.cpdd.car;

import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.bean.BaseBean;
import com.obletra.cpdd.bean.CarWaitBean;
import com.obletra.cpdd.service.CommonModel;
import com.obletra.cpdd.utils.AToast;

import io.reactivex.Observable;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The car team's server calls for a screen: the team the user has joined, dissolving it (leader) and leaving
 * it (member). A refused call toasts the server's message instead of calling back.
 */
public class AdminHomePresenter {
    private final MyBaseArmActivity activity;
    private final CommonModel commonModel;

    public AdminHomePresenter(MyBaseArmActivity activity, CommonModel commonModel) {
        this.activity = activity;
        this.commonModel = commonModel;
    }

    public void carWait(CallBack<CarWaitBean> callBack) {
        call(commonModel.carWait(), callBack);
    }

    public void dissolve(Runnable callBack) {
        call(commonModel.dissolve(), bean -> callBack.run());
    }

    public void getOff(CallBack<BaseBean> callBack) {
        call(commonModel.getOff(), callBack);
    }

    private <T extends BaseBean> void call(Observable<T> observable, CallBack<T> callBack) {
        RxUtils.loading(observable).subscribe(new ErrorHandleSubscriber<T>(activity.mErrorHandler) {
            @Override
            public void onNext(T bean) {
                if (bean.getCode() != 1) {
                    AToast.showText(activity, bean.getMessage());
                    return;
                }
                callBack.onBack(bean);
            }
        });
    }

    public interface CallBack<T> {
        void onBack(T bean);
    }
}
