/*
 * A bottom-anchored dialog for picking a gift from one of three tabs (regular gifts, gems,
 * backpack items), choosing a quantity and choosing one or several microphone users, then handing
 * the send request to a SendGiftListener. The host must call a setGiftDialogType overload before
 * show(), because show() refuses while the type is DEFAULT. The host must also call setGiftData,
 * which builds the gift adapter that the tab switching and message building use. The click
 * handlers and adapter callbacks share the selection state: tab, gift, position, quantity and
 * recipients. After its own request finishes, the host calls the matching *Succeed method, which
 * updates the shown balances or backpack stock and posts a MessageBean on EventBus.
 */
package com.obletra.cpdd.popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obletra.cpdd.R;
import com.obletra.cpdd.activity.ChargeActivity;
import com.obletra.cpdd.adapter.RoomGiftAdapter;
import com.obletra.cpdd.adapter.RoomGiftUserAdapter;
import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.FirstEvent;
import com.obletra.cpdd.bean.GiftListBean;
import com.obletra.cpdd.bean.LoginData;
import com.obletra.cpdd.bean.MessageBean;
import com.obletra.cpdd.bean.MessageEvent;
import com.obletra.cpdd.bean.Microphone;
import com.obletra.cpdd.bean.SendGemResult;
import com.obletra.cpdd.bean.SendGiftAllResult;
import com.obletra.cpdd.bean.SendGiftResult;
import com.obletra.cpdd.bean.StateMessage;
import com.obletra.cpdd.bean.User;
import com.obletra.cpdd.utils.AToast;
import com.obletra.cpdd.utils.GlideUtil;
import com.jess.arms.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewGiftDialog extends Dialog {

    /**
     * Used for inflating, toasts, avatar loading and opening the recharge screen. The recharge
     * click casts it to Activity, so that click needs an Activity context.
     */
    Context context;

    /**
     * The three tab labels use their selected state as the tab highlight. Each tab click, and
     * setGiftData, selects exactly one of them.
     */
    @BindView(R.id.new_gift_dialog_gift)
    TextView newGiftDialogGift;

    @BindView(R.id.new_gift_dialog_gem)
    TextView newGiftDialogGem;

    @BindView(R.id.new_gift_dialog_backpack)
    TextView newGiftDialogBackpack;

    /**
     * Shown only while the backpack tab is active. It holds the total of backpack values.
     */
    @BindView(R.id.new_gift_dialog_backpack_total_lay)
    LinearLayout newGiftDialogBackpackTotalLay;

    @BindView(R.id.new_gift_dialog_backpack_total)
    TextView newGiftDialogBackpackTotal;

    /**
     * The select-all toggle in MORE mode. Its selected state tracks whether every listed
     * microphone user is selected.
     */
    @BindView(R.id.new_gift_dialog_more_all)
    ImageView newGiftDialogMoreAll;

    @BindView(R.id.new_gift_dialog_gift_recycle)
    RecyclerView newGiftDialogGiftRecycler;

    @BindView(R.id.new_gift_dialog_more_lay)
    LinearLayout newGiftDialogMoreLay;

    //底部的礼物送给用户 多
    @BindView(R.id.new_gift_dialog_more_recycler)
    RecyclerView newGiftDialogMoreRecycler;

    //底部的礼物送给用户 单
    @BindView(R.id.new_gift_dialog_only_lay)
    LinearLayout newGiftDialogOnlyLay;

    @BindView(R.id.new_gift_dialog_only_img)
    ImageView newGiftDialogOnlyImg;

    @BindView(R.id.new_gift_dialog_only_name)
    TextView newGiftDialogOnlyName;

    /**
     * Tapping this opens the quantity popup. The arrow rotates while the popup is open.
     */
    @BindView(R.id.new_gift_dialog_gift_num_lay)
    LinearLayout newGiftDialogGiftNumLay;

    @BindView(R.id.new_gift_dialog_gift_num_arrow)
    ImageView newGiftDialogGiftNumArrow;

    @BindView(R.id.new_gift_dialog_gift_num)
    TextView newGiftDialogGiftNum;

    /**
     * Tapping this closes the dialog and opens the recharge screen.
     */
    @BindView(R.id.new_gift_dialog_money_lay)
    LinearLayout newGiftDialogMoneyLay;

    @BindView(R.id.new_gift_dialog_money)
    TextView newGiftDialogMoney;

    //米币
    @BindView(R.id.new_gift_dialog_mibi)
    TextView newGiftDialogMiBi;

    /**
     * Its visibility is changed only in ONLY mode, where it appears only on the backpack tab.
     */
    @BindView(R.id.new_gift_dialog_gift_send_all)
    TextView newGiftDialogGiftSendAll;

    @BindView(R.id.new_gift_dialog_gift_send)
    TextView newGiftDialogGiftSend;

    /**
     * The inflated root. It is also the anchor for the custom quantity input popup.
     */
    View contentView;

    /**
     * The open quantity popup, kept so that dismiss() can close it along with the dialog.
     */
    NewGiftNumPop newGiftNumPop;

    /**
     * Every constructor runs initView, so the views are bound before any setter or click can touch
     * them.
     */
    public NewGiftDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
        initView(context);
    }

    public NewGiftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected NewGiftDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * Inflates the layout and binds the annotated fields to it. The content is sized to the full
     * screen width and a fixed height of 341dp. The window, when present, is pinned to the bottom
     * with no dimming behind it.
     */
    public void initView(Context context) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.new_gift_dialog, null);
        ButterKnife.bind(this, contentView);

        int displayWidth = (int) DeviceUtils.getScreenWidth(context);
        int displayHeight = (int) DeviceUtils.dpToPixel(context, 341);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth, displayHeight);
        setContentView(contentView, layoutParams);


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // 背景不变暗，弹窗显示在底部
            dialogWindow.setDimAmount(0);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Dispatches all bound clicks by view id. The two send cases share the clickTime debounce.
     */
    @OnClick({R.id.new_gift_dialog_gift, R.id.new_gift_dialog_gem, R.id.new_gift_dialog_backpack, R.id.new_gift_dialog_gift_num_lay, R.id.new_gift_dialog_money_lay, R.id.new_gift_dialog_more_all, R.id.new_gift_dialog_tips, R.id.new_gift_dialog_gift_send_all, R.id.new_gift_dialog_gift_send})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching tabs calls setSelectGiftData, which sets giftType and resets the selection
            // to the first item of that tab's list. Without loaded data, only the highlight
            // changes.
            case R.id.new_gift_dialog_gift: {
                newGiftDialogGift.setSelected(true);
                newGiftDialogGem.setSelected(false);
                newGiftDialogBackpack.setSelected(false);

                newGiftDialogBackpackTotalLay.setVisibility(View.GONE);
                if (giftListBean != null) {
                    setSelectGiftData(giftListBean.getData().getGifts(), GiftType.GIFT);
                }
                break;
            }
            case R.id.new_gift_dialog_gem: {
                newGiftDialogGift.setSelected(false);
                newGiftDialogGem.setSelected(true);
                newGiftDialogBackpack.setSelected(false);

                newGiftDialogBackpackTotalLay.setVisibility(View.GONE);
                if (giftListBean != null) {
                    setSelectGiftData(giftListBean.getData().getBaoshi(), GiftType.GEM);
                }
                break;
            }
            // The backpack tab is the only one that reveals the backpack total row.
            case R.id.new_gift_dialog_backpack: {
                newGiftDialogGift.setSelected(false);
                newGiftDialogGem.setSelected(false);
                newGiftDialogBackpack.setSelected(true);
                newGiftDialogBackpackTotalLay.setVisibility(View.VISIBLE);
                if (giftListBean != null) {
                    setSelectGiftData(giftListBean.getData().getMy_wares(), GiftType.BACKPACK);
                }
                break;
            }
            // In ONLY mode mMicrophoneList is never set, so this returns early. When the sizes
            // match, the selection is cleared. Otherwise a new list holding all users replaces it.
            // For example, with 3 users and 2 selected, a tap selects all 3, and a second tap
            // selects none.
            case R.id.new_gift_dialog_more_all: {
                if (mMicrophoneList == null) {
                    return;
                }
                if (selectedUserIdList.size() == mMicrophoneList.size()) {
                    selectedUserIdList = new ArrayList<>();
                    newGiftDialogMoreAll.setSelected(false);
                } else {
                    selectedUserIdList = new ArrayList<>(mMicrophoneList);
                    newGiftDialogMoreAll.setSelected(true);
                }
                roomGiftUserAdapter.setSelectedUserId(selectedUserIdList);

                break;
            }
            case R.id.new_gift_dialog_tips: {
                if (sendGiftListener != null) {
                    sendGiftListener.clickGiftRule();
                }
                break;
            }
            case R.id.new_gift_dialog_gift_num_lay: {

                // Rotates the arrow half a turn while the popup is open. The dismiss listener
                // below turns it back.
                ObjectAnimator rotateAnimator = createRotateAnimator(newGiftDialogGiftNumArrow, 0, 180);
                rotateAnimator.start();

                int[] ints = new int[2];
                newGiftDialogGiftNumLay.getLocationOnScreen(ints);


                //背包显示全部按钮
                boolean isShowAll;

                // Only the backpack tab offers the "all" choice, because that choice sends the
                // item's whole stock.
                if (giftType == GiftType.BACKPACK) {
                    isShowAll = true;
                } else {
                    isShowAll = false;
                }
                newGiftNumPop = new NewGiftNumPop(context, isShowAll);
                newGiftNumPop.show(newGiftDialogGiftNumLay);
                newGiftNumPop.setGiftNumClickListener((bean) -> {
                    // A custom choice opens a text input. Empty text falls back to a quantity of
                    // 1, and any other text goes through Integer.parseInt.
                    if (bean.getType() == NewGiftNumPop.GiftNumBeanType.CUSTOM) {
                        LiWuShuLiangPopup liWuShuLiangPopup = new LiWuShuLiangPopup(context);
                        liWuShuLiangPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                        liWuShuLiangPopup.getBtn_ok().setText("确定");
                        liWuShuLiangPopup.getBtn_ok().setOnClickListener(v -> {
                            String s = liWuShuLiangPopup.getEditMessage().getText().toString();

                            if (s.isEmpty()) {
                                setOnlyData(1);
                            } else {
                                setOnlyData(Integer.parseInt(s));
                            }
                            liWuShuLiangPopup.dismiss();
                        });
                    }
                    // The "all" choice uses the selected item's num (its stock count), or 1 when
                    // no gift is selected.
                    if (bean.getType() == NewGiftNumPop.GiftNumBeanType.ALL) {
                        if (selectGiftData != null) {
                            setOnlyData(selectGiftData.getNum());
                        } else {
                            setOnlyData(1);
                        }
                    }
                    if (bean.getType() == NewGiftNumPop.GiftNumBeanType.DEFAULT) {
                        setOnlyData(bean.getNum());
                    }
                    // Every choice closes the popup, and closing it triggers the arrow's reverse
                    // rotation.
                    newGiftNumPop.dismiss();
                });
                newGiftNumPop.setOnDismissListener(() -> {
                    ObjectAnimator back = createRotateAnimator(newGiftDialogGiftNumArrow, 180, 0);
                    back.start();
                });
                break;
            }
            case R.id.new_gift_dialog_money_lay: {
                // The dialog is closed before the recharge activity starts.
                dismiss();
                ((Activity) context).startActivity(ChargeActivity.getIntent(context));
                break;
            }
            case R.id.new_gift_dialog_gift_send_all: {
                // Both send buttons ignore taps within 1100 ms of the last accepted one. The
                // timestamp is stored before validation, so a rejected tap also starts the wait.
                if (System.currentTimeMillis() - clickTime > 1100) {
                    clickTime = System.currentTimeMillis();

                    List<Microphone.DataBean.MicrophoneBean> choiceList = new ArrayList<>();
                    // Only ONLY mode adds a recipient here. In MORE mode the list stays empty, so
                    // the toast below is shown instead.
                    if (giftDialogType == GiftDialogType.ONLY) {
                        choiceList.add(onlyMicrophone);
                    }
                    if (choiceList.size() == 0) {
                        AToast.showText(context, "请选择要赠送礼物的用户");
                        return;
                    }
                    // Nothing is sent without a listener or a selected gift. The quantity is not
                    // passed, because the listener works from the recipient list alone.
                    if (sendGiftListener != null && selectGiftData != null) {
                        sendGiftListener.sendAll(choiceList);
                    }


                }
                break;
            }
            case R.id.new_gift_dialog_gift_send: {
                if (System.currentTimeMillis() - clickTime > 1100) {
                    clickTime = System.currentTimeMillis();

                    List<Microphone.DataBean.MicrophoneBean> choiceList = new ArrayList<>();
                    if (giftDialogType == GiftDialogType.ONLY) {
                        choiceList.add(onlyMicrophone);
                    } else {
                        // MORE mode passes the selection list object itself to the listener, not a
                        // copy.
                        choiceList = selectedUserIdList;
                    }

                    if (choiceList.size() == 0) {
                        AToast.showText(context, "请选择要赠送礼物的用户");
                        return;
                    }
                    // The current tab chooses the route. Regular gifts go to sendGift with the
                    // backpack flag false, and gems go to sendGem. mGiftPosition is handed along
                    // so the host can return it to the *Succeed methods.
                    if (sendGiftListener != null && selectGiftData != null) {
                        if (giftType == GiftType.GIFT) {
                            sendGiftListener.sendGift(selectGiftData.gifttype, false, giftNum, selectGiftData.getId(), choiceList, mGiftPosition);
                        }
                        if (giftType == GiftType.GEM) {
                            sendGiftListener.sendGem(giftNum, selectGiftData.getId(), choiceList, mGiftPosition);
                        }
                        if (giftType == GiftType.BACKPACK) {
                            // A backpack item is routed by its wares type. Type 1 is sent as a
                            // gem, type 2 as a backpack gift and type 3 through sendByk. Any other
                            // value sends nothing.
                            switch (selectGiftData.getWares_type()) {
                                case 1: {
                                    sendGiftListener.sendGem(giftNum, selectGiftData.getId(), choiceList, mGiftPosition);
                                    break;
                                }
                                case 2: {
                                    sendGiftListener.sendGift(selectGiftData.gifttype, true, giftNum, selectGiftData.getId(), choiceList, mGiftPosition);
                                    break;
                                }
                                case 3: {
                                    sendGiftListener.sendByk(choiceList,giftNum,mGiftPosition);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds, but does not start, a 300 ms linear animation of the view's rotation property
     * between the two angles, in degrees.
     */
    public ObjectAnimator createRotateAnimator(View target, float from, float to) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        objectAnimator.setDuration(300);
        LinearInterpolator interpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(interpolator);

        return objectAnimator;
    }


    /**
     * Both adapters are created lazily: the gift adapter in setGiftData and the user adapter in
     * the MORE overload of setGiftDialogType.
     */
    RoomGiftAdapter roomGiftAdapter;
    RoomGiftUserAdapter roomGiftUserAdapter;

    /**
     * DEFAULT means the dialog is not configured yet, and show() checks for it.
     */
    GiftDialogType giftDialogType = GiftDialogType.DEFAULT;
    GiftType giftType = GiftType.GIFT;
    /**
     * This is null when the current tab's list is empty.
     */
    GiftListBean.DataBean.GiftsBean selectGiftData;
    //选中的礼物位置
    //用于添加动画
    int mGiftPosition = -1;

    /**
     * The microphone users minus the current user. It is set only in MORE mode and is the same
     * list the caller passed in.
     */
    List<Microphone.DataBean.MicrophoneBean> mMicrophoneList;
    /**
     * The beans currently selected in MORE mode. It is replaced, never edited, by the select-all
     * toggle and by the adapter callback.
     */
    List<Microphone.DataBean.MicrophoneBean> selectedUserIdList = new ArrayList<>();

    //礼物数量
    int giftNum = 1;
    //金钻数量
    double moneyTotal = 0;
    //米币数量
    double miBiTotal = 0;
    //背包华丽值 总数
    double backPackMoneyTotal = 0;

    /**
     * The single recipient in ONLY mode.
     */
    Microphone.DataBean.MicrophoneBean onlyMicrophone;

    /**
     * Holds the three tab lists. The backpack list is edited in place when an item's stock runs
     * out.
     */
    GiftListBean giftListBean;


    /**
     * 设置礼物data
     */
    public void setGiftData(GiftListBean giftListBean) {

        this.giftListBean = giftListBean;

        roomGiftAdapter = new RoomGiftAdapter();
        newGiftDialogGiftRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        newGiftDialogGiftRecycler.setAdapter(roomGiftAdapter);
        roomGiftAdapter.setSelectedGiftDataListener((giftData, giftPosition) -> {
            selectGiftData = giftData;
            mGiftPosition = giftPosition;

            setOnlyData();
        });

        //总金钻
        moneyTotal = Double.parseDouble(giftListBean.getData().getMizuan());
        //总米币
        miBiTotal = Double.parseDouble(giftListBean.getData().mibi);

        newGiftDialogMoney.setText(moneyTotal + "");
        newGiftDialogMiBi.setText(miBiTotal + "");

        //中部的背包华丽值
        backPackMoneyTotal = giftListBean.getData().getTotal();
        newGiftDialogBackpackTotal.setText(backPackMoneyTotal + "");
        //设置初始化角标
        newGiftDialogGift.setSelected(true);
        newGiftDialogGem.setSelected(false);
        newGiftDialogBackpack.setSelected(false);
        //设置初始数据
        setSelectGiftData(giftListBean.getData().getGifts(), GiftType.GIFT);
    }

    /**
     * 设置选中的礼物data
     */
    private void setSelectGiftData(List<GiftListBean.DataBean.GiftsBean> gifts, GiftType giftType) {
        //设置选中礼物type
        this.giftType = giftType;
        if (gifts.size() > 0) {
            selectGiftData = gifts.get(0);
            mGiftPosition = 0;
        } else {
            selectGiftData = null;
            mGiftPosition = -1;
        }
        roomGiftAdapter.setNewData(gifts);
        roomGiftAdapter.setSelectedId(0, giftType);

        if (giftDialogType == GiftDialogType.ONLY) {
            setOnlyData();

            if (giftType == GiftType.BACKPACK) {
                newGiftDialogGiftSendAll.setVisibility(View.VISIBLE);
            } else {
                newGiftDialogGiftSendAll.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置礼物弹窗显示类型，给多个主播赠送 还是单独赠送
     */
    public void setGiftDialogType(GiftDialogType giftDialogType, List<Microphone.DataBean.MicrophoneBean> microphoneList) {
        this.giftDialogType = giftDialogType;
        if (giftDialogType == GiftDialogType.MORE) {
            newGiftDialogOnlyLay.setVisibility(View.GONE);
            newGiftDialogMoreLay.setVisibility(View.VISIBLE);

            Iterator<Microphone.DataBean.MicrophoneBean> iterator = microphoneList.iterator();

            //自己不显示在麦序群体中
            while (iterator.hasNext()) {
                Microphone.DataBean.MicrophoneBean next = iterator.next();
                if (next.getUser_id().equals(UserManager.getUser().getUserId() + "")) {
                    iterator.remove();
                    break;
                }
            }

            this.mMicrophoneList = microphoneList;

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            newGiftDialogMoreRecycler.setLayoutManager(linearLayoutManager);
            roomGiftUserAdapter = new RoomGiftUserAdapter();
            roomGiftUserAdapter.setSelectedUserIdListener(userIds -> {
                selectedUserIdList = userIds;
                newGiftDialogMoreAll.setSelected(mMicrophoneList.size() == selectedUserIdList.size());
            });
            newGiftDialogMoreRecycler.setAdapter(roomGiftUserAdapter);
            roomGiftUserAdapter.setNewData(microphoneList);
        }
    }

    /**
     * 设置礼物弹窗显示类型，给多个主播赠送 还是单独赠送
     */
    public void setGiftDialogType(GiftDialogType giftDialogType, Microphone.DataBean.MicrophoneBean microphone) {
        this.giftDialogType = giftDialogType;
        if (giftDialogType == GiftDialogType.ONLY) {
            newGiftDialogOnlyLay.setVisibility(View.VISIBLE);
            newGiftDialogMoreLay.setVisibility(View.GONE);

            this.onlyMicrophone = microphone;
            GlideUtil.loadAvatar(context, microphone.getHeadimgurl(), newGiftDialogOnlyImg);

            setOnlyData();
        }
    }

    /**
     * 选择礼物信息
     */
    public void setOnlyData() {
        setOnlyData(1);
    }

    /**
     * 选择礼物信息
     */
    public void setOnlyData(int giftNum) {
        this.giftNum = giftNum;
        if (selectGiftData == null) {
            newGiftDialogOnlyName.setText("");
        } else {
            newGiftDialogOnlyName.setText("x" + giftNum + "个" + selectGiftData.getName());
        }
        newGiftDialogGiftNum.setText("x" + giftNum);
    }

    @Override
    public void show() {
        if (giftDialogType == GiftDialogType.DEFAULT) {
            Log.e("GiftDialog", "请先设置 弹窗属性 ONLY or MORE");
            return;
        }
        super.show();
    }


    /**
     * 赠送礼物成功
     * 更新UI
     * 发布主消息
     */
    public void sendGiftSucceed(boolean isBackpackGift, int giftNum, int giftPosition, SendGiftResult sendGiftResult) {

        //总赠送数量
        int sendTotal = giftNum * sendGiftResult.getData().getUsers().size();

        // Regular-tab sends look up the item by its position in the regular gift list. Type 2
        // items only close the dialog after their message is posted.
        if (!isBackpackGift) {
            //背包外的正常金钻或满地礼物
            GiftListBean.DataBean.GiftsBean bean = giftListBean.getData().getGifts().get(giftPosition);
            dealWithGiftMessage(bean, giftPosition, sendGiftResult);
            int type = bean.getType();

            if (type != 2) {
                int gifttype = bean.gifttype;

                //金钻直接减钱
                if (gifttype == 0) {
                    int price_004 = Integer.parseInt(bean.getPrice_004());
                    price_004 = price_004 * sendTotal;
                    moneyTotal = moneyTotal - price_004;
                    newGiftDialogMoney.setText(moneyTotal + "");
                }

                // 会返回米币
                newGiftDialogMiBi.setText(sendGiftResult.getData().getMibi());
            } else {
                //满地礼物 关闭弹窗
                dismiss();
            }
        } else {
            //背包里的赠送
            GiftListBean.DataBean.GiftsBean mygift = giftListBean.getData().getMy_wares().get(giftPosition);

            dealWithGiftMessage(mygift, giftPosition, sendGiftResult);
            //减去背包礼物数量
            int type = mygift.getType();
            if (type != 2) {
                // Stock and value are lowered by sendTotal. For example, a stock of 3 sent once to
                // 3 users reaches 0, and the item is removed. Removing the last backpack item
                // closes the dialog; otherwise the first remaining item is selected.
                int giftnum = mygift.getNum();
                giftnum = giftnum - sendTotal;

                int price_004 = Integer.parseInt(mygift.getPrice_004());
                backPackMoneyTotal = backPackMoneyTotal - (sendTotal * price_004);
                newGiftDialogBackpackTotal.setText(backPackMoneyTotal + "");

                if (giftnum <= 0) {
                    giftListBean.getData().getMy_wares().remove(giftPosition);
                    if (giftListBean.getData().getMy_wares().size() == 0) {
                        dismiss();
                    } else {
                        setSelectGiftData(giftListBean.getData().getMy_wares(), GiftType.BACKPACK);
                    }
                }
                // The removed bean is still updated. Its price text shows the remaining count,
                // such as "x2", before the adapter redraws.
                mygift.setNum(giftnum);
                mygift.setPrice("x" + giftnum);
                roomGiftAdapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
        }
    }

    /**
     * The dialog closes first, and then the message is posted. The list is chosen from giftType as
     * it stands when this callback runs.
     */
    public void sendGemSucceed(int giftPosition, SendGemResult gemResult) {
        dismiss();
        // A backpack item of wares type 1 is sent as a gem, and its position is in the backpack.
        List<GiftListBean.DataBean.GiftsBean> gifts = giftType == GiftType.BACKPACK ? giftListBean.getData().getMy_wares() : giftListBean.getData().getBaoshi();
        dealWithGemMessage(gifts.get(giftPosition), giftPosition, gemResult);
    }

    /**
     * Backpack items sent through sendByk are always looked up in the backpack list.
     */
    public void sendBYKSucceed(int giftPosition, SendGemResult gemResult){
        dismiss();
        dealWithGemMessage(giftListBean.getData().getMy_wares().get(giftPosition), giftPosition, gemResult);
    }

    /**
     * Builds a message of type "1007" for a single recipient user. The message has no gift or
     * screen location fields. It is posted with the same "114" tag as single gift sends, and then
     * the dialog closes.
     */
    public void sendGiftAllSucceed(SendGiftAllResult gemResult) {
        LoginData userData = UserManager.getUser();

        MessageBean messageBean = new MessageBean();
        messageBean.setUser_id(userData.getUserId() + "");
        messageBean.setNickName(userData.getNickname());
        messageBean.setMessageType("1007");

        User user = gemResult.getData().getUsers();

        //操作消息添加数据到消息气泡中
        List<MessageBean.Data> userInfo = new ArrayList<>();
        MessageBean.Data info = new MessageBean.Data();
        info.nickname = user.getNickname();
        info.userId = user.getUserId();
        info.toNick_color = user.getNick_color();
        info.gifts = user.getGifts();
        userInfo.add(info);
        messageBean.userInfo = userInfo;

        //弹窗属性 判断是否是piao屏
        messageBean.pushUser = gemResult.getData().getPush();

        EventBus.getDefault().post(new FirstEvent(messageBean, "114"));

        dismiss();
    }

    /**
     * Adds one bubble entry per recipient in the result, each with that user's gifts list. The
     * pushUser flag is copied from the result before the message is posted as a FirstEvent tagged
     * "114".
     */
    private void dealWithGiftMessage(GiftListBean.DataBean.GiftsBean gift, int position, SendGiftResult sendGiftResult) {
        MessageBean messageBean = getMessageData(gift, position);

        //操作消息添加数据到消息气泡中
        List<MessageBean.Data> userInfo = new ArrayList<>();
        List<User> users = sendGiftResult.getData().getUsers();
        for (int i = 0; i < users.size(); i++) {
            MessageBean.Data info = new MessageBean.Data();
            info.nickname = users.get(i).getNickname();
            info.userId = users.get(i).getUserId();
            info.toNick_color = users.get(i).getNick_color();
            info.gifts = users.get(i).getGifts();
            userInfo.add(info);
        }
        messageBean.userInfo = userInfo;

        //弹窗属性 判断是否是piao屏
        messageBean.pushUser = sendGiftResult.getData().getPush();

        EventBus.getDefault().post(new FirstEvent(messageBean, "114"));
    }

    /**
     * Unlike gift messages, these entries carry no gifts. The event's object array holds the
     * message first and the raw result second, and receivers depend on that order.
     */
    private void dealWithGemMessage(GiftListBean.DataBean.GiftsBean gift, int position, SendGemResult gemResult) {
        MessageBean messageBean = getMessageData(gift, position);

        //操作消息添加数据到消息气泡中
        List<MessageBean.Data> userInfo = new ArrayList<>();
        List<SendGemResult.DataBean> data = gemResult.getData();
        for (int i = 0; i < data.size(); i++) {
            MessageBean.Data info = new MessageBean.Data();
            info.nickname = data.get(i).getNickname();
            info.userId = data.get(i).getUserId();
            info.toNick_color = data.get(i).getNick_color();
            userInfo.add(info);
        }
        messageBean.userInfo = userInfo;

        MessageEvent mMessageEvent = new MessageEvent();
        mMessageEvent.setStateMessage(StateMessage.SEND_GEMSTONE);
        mMessageEvent.setObject(new Object[]{messageBean, gemResult});
        EventBus.getDefault().post(mMessageEvent);

    }

    /**
     * Fills in the sender from UserManager and the animation origin from the gift image's
     * on-screen position at the given adapter position. When that view is not found, a default
     * point is used instead. On a 1080×2340 screen, that point is (540, 2240). The message type
     * "4" and the current giftNum are set on every message.
     */
    private MessageBean getMessageData(GiftListBean.DataBean.GiftsBean gift, int position) {
        LoginData userData = UserManager.getUser();

        MessageBean messageBean = new MessageBean();
        messageBean.setUser_id(userData.getUserId() + "");
        messageBean.setNickName(userData.getNickname());
        //获取礼物的位置
        View viewByPosition = roomGiftAdapter.getViewByPosition(newGiftDialogGiftRecycler, position, R.id.item_new_gift_img);
        if (viewByPosition != null) {
            viewByPosition.getLocationOnScreen(messageBean.location);
        } else {
            int screenWidth = (int) DeviceUtils.getScreenWidth(context);
            int screenHeight = (int) DeviceUtils.getScreenHeight(context);

            //默认动画停止的位置
            messageBean.location[0] = screenWidth / 2;
            messageBean.location[1] = screenHeight - 100;
        }

        messageBean.show_img = gift.getShow_img();
        messageBean.show_gif_img = gift.getShow_img2();
        messageBean.type = gift.getType();
        messageBean.giftNum = giftNum + "";
        messageBean.name = gift.getName();
        //后去背包编号
        messageBean.wares_id = gift.getId();
        //判断是否是满地礼物
        messageBean.e_name = gift.getE_name();
        messageBean.setMessageType("4");
        return messageBean;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (newGiftNumPop != null) {
            newGiftNumPop.dismiss();
            newGiftNumPop = null;
        }
    }

    /**
     * 送礼物的类型
     * gift 礼物
     * gem 宝石
     * backpack 背包
     */
    public enum GiftType {
        GIFT, GEM, BACKPACK
    }


    /**
     * ONLY 单独赠送
     * MORE 多主播赠送
     */
    public enum GiftDialogType {
        DEFAULT, ONLY, MORE
    }

    /**
     * While this is null, send taps still pass the debounce and the recipient check but send
     * nothing.
     */
    SendGiftListener sendGiftListener;
    /**
     * Shared by both send buttons, so an accepted tap on either one blocks both for 1100 ms.
     */
    private long clickTime = 0;

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    /**
     * The host's side of a send. Each method except sendAll and clickGiftRule receives the
     * position, which the host passes back to the matching *Succeed method.
     */
    public interface SendGiftListener {
        void sendGift(int giftType, boolean isBackpackGift, int giftNum, String giftId, List<Microphone.DataBean.MicrophoneBean> choiceId, int giftPosition);

        void sendByk(List<Microphone.DataBean.MicrophoneBean> choiceId,int giftNum,int giftPosition);

        void sendGem(int giftNum, String giftId, List<Microphone.DataBean.MicrophoneBean> choiceId, int giftPosition);

        void sendAll(List<Microphone.DataBean.MicrophoneBean> choiceId);

        void clickGiftRule();
    }
}
