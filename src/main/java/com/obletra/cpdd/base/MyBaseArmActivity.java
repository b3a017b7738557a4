/*
 * Base for the app's screens. It creates a dialog holding a spinner, which RxUtils.loading shows
 * while a server call runs and hides when the call ends. enterData asks the server to enter a
 * room. On code 1 it starts AdminHomeActivity with the room, uid and gameId in the extras; any
 * other code toasts the server's message.
 */
package com.obletra.cpdd.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.obletra.cpdd.activity.room.AdminHomeActivity;
import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.bean.EnterRoomBean;
import com.obletra.cpdd.service.CommonModel;
import com.obletra.cpdd.utils.AToast;
import com.jess.arms.base.BaseActivity;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Base of every screen: the loading dialog shown while a server call runs, and entering a room.
 */
public abstract class MyBaseArmActivity extends BaseActivity {
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog is made before super.onCreate, so it already exists if the base class's setup
        // starts a call that shows it.
        dialog = new Dialog(this);
        dialog.setContentView(new ProgressBar(this));
        super.onCreate(savedInstanceState);
    }

    public void enterData(String uid, String password, CommonModel commonModel, String gameId) {
        // The default type 0 enters the room normally.
        enterData(uid, password, commonModel, gameId, 0);
    }

    /**
     * Asks the server for the room of uid and opens it; type 1 enters it as a car team's member.
     */
    public void enterData(String uid, String password, CommonModel commonModel, String gameId, int type) {
        RxUtils.loading(commonModel.enterRoom(uid, password, type), this)
                .subscribe(new ErrorHandleSubscriber<EnterRoomBean>(mErrorHandler) {
                    @Override
                    public void onNext(EnterRoomBean bean) {
                        if (bean.getCode() != 1) {
                            AToast.showText(MyBaseArmActivity.this, bean.getMessage());
                            return;
                        }
                        Intent intent = new Intent(MyBaseArmActivity.this, AdminHomeActivity.class);
                        Bundle bundle = new Bundle();
                        // RoomInfoBean is Serializable, which is what lets it go into the Bundle;
                        // AdminHomeActivity reads it back under this same key.
                        bundle.putSerializable("enterRoom", bean.getData());
                        bundle.putString("uid", uid);
                        bundle.putString("gameId", gameId);
                        // gameName is always sent empty from here.
                        bundle.putString("gameName", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so one still showing when the
        // screen closes is not left attached to it.
        dialog.dismiss();
        super.onDestroy();
    }
}
