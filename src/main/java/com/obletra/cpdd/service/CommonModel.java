/*
 * Retrofit interface for the app's server: each method is one endpoint, paths are resolved against
 * BASE_URL, and each Observable runs its request only when subscribed, handing back the parsed
 * bean. Form-encoded methods send their @Field values as the POST body; the POSTs without it send
 * no fields. The text check and the file download name their own full address instead.
 */
package com.obletra.cpdd.service;

import com.obletra.cpdd.bean.BankBean;
import com.obletra.cpdd.bean.BaseBean;
import com.obletra.cpdd.bean.ContractUrlBean;
import com.obletra.cpdd.bean.EnterRoomBean;
import com.obletra.cpdd.bean.CarWaitBean;
import com.obletra.cpdd.bean.ChatRoomIdBean;
import com.obletra.cpdd.bean.LoginBean;
import com.obletra.cpdd.bean.ReceivingDoudouBean;
import com.obletra.cpdd.bean.UserBean;
import com.obletra.cpdd.bean.MoneyBean;
import com.obletra.cpdd.bean.SendDoudouBean;
import com.obletra.cpdd.bean.ShuMeiBean;
import com.obletra.cpdd.bean.ShuMeiResultBean;
import com.obletra.cpdd.bean.VersionData;
import com.obletra.cpdd.bean.WithdrawalRecordBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's server calls (Retrofit, built in CommonModule), one method a call; each answers the bean its
 * caller reads.
 */
public interface CommonModel {
    /**
     * Relative paths below are resolved against this, and Retrofit needs it to end with a slash.
     */
    String BASE_URL = "http://api.cpdd.example/";

    @FormUrlEncoded
    @POST("api/room/enter")
    Observable<EnterRoomBean> enterRoom(@Field("uid") String uid, @Field("password") String password, @Field("type") int type);

    @POST("api/bank/list")
    Observable<BankBean> getBankList();

    @POST("api/withdraw/contract_url")
    Observable<ContractUrlBean> contractUrl();

    @FormUrlEncoded
    @POST("api/withdraw/sign")
    Observable<BaseBean> withdrawSign(@Field("name") String name, @Field("idcard") String idCard);

    /**
     * bank_id takes the card id; money goes as text, exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("api/withdraw/order")
    Observable<BaseBean> withdrawOrder(@Field("bank_id") int cardId, @Field("money") String money);

    @FormUrlEncoded
    @POST("api/bank/del")
    Observable<BaseBean> delBank(@Field("id") int id);

    @POST("api/withdraw/record")
    Observable<WithdrawalRecordBean> withdrawRecord();

    @FormUrlEncoded
    @POST("api/user/my_store")
    Observable<MoneyBean> my_store(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/red/giveout")
    Observable<SendDoudouBean> redgiveout(@Field("type") String type, @Field("money") String money);

    /**
     * The text-check service (its own server).
     */
    @POST("http://textcheck.example/v4/text")
    Observable<ShuMeiResultBean> getShuMei(@Body ShuMeiBean shuMeiBean);

    /**
     * Under open/ rather than api/, like getVersion.
     */
    @FormUrlEncoded
    @POST("open/login")
    Observable<LoginBean> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/room/quit")
    Observable<BaseBean> quit_room(@Field("uid") String uid, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/live/time")
    Observable<BaseBean> live_time(@Field("uid") String uid, @Field("type") int type, @Field("stime") long stime, @Field("etime") long etime, @Field("roomid") String roomid);

    @FormUrlEncoded
    @POST("api/user/info")
    Observable<UserBean> get_user_info(@Field("uid") String uid);

    @GET("open/version")
    Observable<VersionData> getVersion();

    @GET("api/chat/room_id")
    Observable<ChatRoomIdBean> getChatId();

    @FormUrlEncoded
    @POST("api/red/get")
    Observable<ReceivingDoudouBean> redget(@Field("rid") String rid);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET("api/car/wait")
    Observable<CarWaitBean> carWait();

    @POST("api/car/dissolve")
    Observable<BaseBean> dissolve();

    @POST("api/car/get_off")
    Observable<BaseBean> getOff();
}
