/*
 * Declares the app's backend HTTP API as a Retrofit interface, where each method maps one endpoint
 * to one request. Values marked @Query go in the URL query string, @Field values form a
 * form-encoded body, @Part values become multipart parts and @Body is serialized as the whole
 * request body. Retrofit builds the implementation at runtime, and with its RxJava adapter each
 * returned Observable performs the call on subscription and emits the response parsed into the
 * named bean type. Relative paths resolve against the base URL of the Retrofit instance that
 * created the service, while the two @Url methods take a full address from the caller.
 */
package com.seldania.foryou.request;

import com.seldania.foryou.bean.AccountTransactionDetailsBean;
import com.seldania.foryou.bean.AddFriendsByTelBean;
import com.seldania.foryou.bean.AllRoomsResponseBean;
import com.seldania.foryou.bean.ContactListBean;
import com.seldania.foryou.bean.DouTaskTotalBean;
import com.seldania.foryou.bean.DouTradeBean;
import com.seldania.foryou.bean.FeedbackBean;
import com.seldania.foryou.bean.FillInfomationBean;
import com.seldania.foryou.bean.ForgetPwdBean;
import com.seldania.foryou.bean.FriendTaskTotalBean;
import com.seldania.foryou.bean.FunnyBean;
import com.seldania.foryou.bean.GroupBean;
import com.seldania.foryou.bean.GroupCreatBean;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.bean.MoneyDetailBean;
import com.seldania.foryou.bean.MoneyTaskInfoBean;
import com.seldania.foryou.bean.MoodBean;
import com.seldania.foryou.bean.PgyCheckBean;
import com.seldania.foryou.bean.SearchFriendBean;
import com.seldania.foryou.bean.ShareBean;
import com.seldania.foryou.bean.UploadPicBean;
import com.seldania.foryou.bean.UserDetailResponseBean;
import com.seldania.foryou.bean.VersionBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 基于RxJava,retrofit2.0实现。
 */
public interface HttpService {
    /**
     * 根据电话添加好友
     *
     * @param toUserTel
     * @param Id
     * @return
     */
    @POST("user/addcontactByTel")
    Observable<AddFriendsByTelBean> addFriendByTel(@Query("toUserTel") String toUserTel, @Query("Id") String Id);

    /**
     * 获取群聊列表
     *
     * @param id
     * @return
     */
    @GET("group")
    Observable<GroupBean> getGroupList(@Query("id") int id);

    /**
     * 获取联系人列表
     *
     * @param id
     * @return
     */
    @POST("user/getcontacts")
    Observable<ContactListBean> getContacts(@Query("id") int id);

    /**
     * Takes no parameters, so this is a plain GET of the path; each new subscription to the
     * Observable sends a fresh request.
     */
    @GET("chatroom/getAllRooms")
    Observable<AllRoomsResponseBean> getAllRooms();

    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> loginAccount(@Query("tel") String tel, @Field("pwd") String pwd);

    /**
     * The path begins with a slash, so Retrofit resolves it against the host root rather than
     * appending it to any path segment in the base URL, as the other relative paths here do.
     */
    @GET("/content/getversion")
    Observable<VersionBean> getVersion(@Query("vid") String vid);

    /**
     * Follows the same split as login: username and tel go in the query string and only pwd goes
     * in the form body.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<LoginBean> registerAccount(@Query("username") String username, @Query("tel") String tel, @Field("pwd") String pwd);

    @Multipart
    @POST("user/modify")
    Observable<FillInfomationBean> fillInformation(@Query("id") String id, @Query("lid") String lid, @Query("nickname") String nickname
            , @Query("sex") String sex, @Query("birth") String birth, @Query("scope") String scope, @Query("intro") String intro, @Part MultipartBody.Part avator);

    /**
     * Identifies the account by tel in the query and sends the new pwd as a form field.
     */
    @FormUrlEncoded
    @POST("user/forgetpwd")
    Observable<ForgetPwdBean> forgetPwdInfo(@Query("tel") String tel, @Field("pwd") String pwd);

    /**
     * Both the old and the new number are query parameters, and the POST carries no body of its
     * own.
     */
    @POST("user/modifytel")
    Observable<LoginBean> changePhone(@Query("otel") String otel, @Query("ntel") String ntel);

    /**
     * The old and new passwords are form fields, and tel in the query identifies the account.
     */
    @FormUrlEncoded
    @POST("user/modifypwd")
    Observable<LoginBean> changePassword(@Query("tel") String tel, @Field("opwd") String opwd, @Field("npwd") String npwd);

    /**
     * Uses the same endpoint and parameter as chatuserinfo, but parses the response as
     * UserDetailResponseBean.
     */
    @GET("user/person")
    Observable<UserDetailResponseBean> getFriendsByHusername(@Query("husername") String husername);

    /**
     * Both values go in the query string, so the opinion text is URL-encoded into the request
     * line.
     */
    @POST("content/feedback")
    Observable<FeedbackBean> sendFeedBack(@Query("userId") String userId, @Query("opinion") String opinion);

    @GET("content/getfunny")
    Observable<FunnyBean> getFunnyQuestion();

    /**
     * Shares user/person with getFriendsByHusername; here the body is read as a LoginBean.
     */
    @GET("user/person")
    Observable<LoginBean> chatuserinfo(@Query("husername") String husername);

    /**
     * 获取新的好友信息
     *
     * @param tel 输入的电话号码
     * @return
     */
    @GET("user/personByTel")
    Observable<SearchFriendBean> getNewFriendInfo(@Query("tel") String tel);

    /**
     * 获取新的好友信息
     *
     * @param lid 输入的lid
     * @return
     */
    @GET("user/personByLid")
    Observable<SearchFriendBean> getNewFriendInfoByLid(@Query("lid") String lid);

    /**
     * 发送图片消息
     *
     * @param id   消息所属用户id
     * @param file
     * @return
     */
    @Multipart
    @POST("file/uploadPic")
    Observable<UploadPicBean> sendImage(@Query("id") String id, @Part MultipartBody.Part file);

    /**
     * 创建群聊
     *
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("group/registerGroup")
    Observable<GroupCreatBean> registerGroup(@Body GroupBean groupBean);

    /**
     * 退出登录
     *
     * @return
     */

    @GET("user/logOut")
    Observable<LoginBean> LogOut();

    /**
     * 调用face++接口
     *
     * @param file
     * @return
     */
    @Multipart
    @POST
    Observable<MoodBean> faceDetail(@Url String url, @Query("api_key") String key, @Query("api_secret") String secret, @Query("return_attributes") String attributes, @Part MultipartBody.Part file);

    /**
     * 获取钱包余额
     *
     * @param userid
     * @return
     */
    @GET("account/getamount")
    Observable<MoneyDetailBean> getAmount(@Query("userid") String userid);

    /**
     * 转账
     *
     * @return
     */
    @POST("trade/transaction")
    Observable<DouTradeBean> douTrade(@Query("fuserid") String fuserid, @Query("fnickname") String fnickname, @Query("tuserid") String tuserid, @Query("tnickname") String tnickname, @Query("groupid") String groupid, @Query("guserid") String guserid, @Query("gnickname") String gnickname, @Query("amount") String amount);

    /**
     * 某用户转账记录
     *
     * @param userid
     * @return
     */
    @GET("account/getrecord")
    Observable<AccountTransactionDetailsBean> getRecord(@Query("userid") String userid);

    /**
     * 某用户收入记录
     *
     * @param userid
     * @return
     */
    @GET("account/getrecordin")
    Observable<AccountTransactionDetailsBean> getRecordIn(@Query("userid") String userid);

    /**
     * 某用户支出记录
     *
     * @param userid
     * @return
     */
    @GET("account/getrecordout")
    Observable<AccountTransactionDetailsBean> getRecordOut(@Query("userid") String userid);

    /**
     * 用户任务信息
     *
     * @param userid
     * @return
     */
    @GET("novice/gettask")
    Observable<MoneyTaskInfoBean> getTaskInfo(@Query("userId") String userid);

    /**
     * 领取钱包余额
     *
     * @param userid 用户id
     * @param value  当前值
     * @return
     */
    @POST("novice/updatetask")
    Observable<MoneyTaskInfoBean> receiveAward(@Query("userId") String userid, @Query("moduleid") int moduleid, @Query("value") int value);

    /**
     * 获取新手引导信息-加好友
     *
     * @return
     */
    @GET("novice/getafdtask")
    Observable<FriendTaskTotalBean> getFriendTaskTotal(@Query("userId") String userId);

    /**
     * 更新新手引导信息-加好友
     *
     * @return
     */
    @POST("novice/updateafdtask")
    Observable<FriendTaskTotalBean> updateFriendTaskTotal(@Query("userId") String userId, @Query("moduleid") int moduleid, @Query("value") int value);

    /**
     * 获取新手引导信息,抖一抖
     *
     * @return
     */
    @GET("novice/getlagtask")
    Observable<DouTaskTotalBean> getDouTaskTotal(@Query("userId") String userId);

    /**
     * 更新新手引导信息-抖一抖
     *
     * @return
     */
    @POST("novice/updatelagtask")
    Observable<DouTaskTotalBean> updateDouTaskTotal(@Query("userId") String userId, @Query("moduleid") int moduleid, @Query("value") int value);

    @POST
    Observable<PgyCheckBean> pgyCheck(@Url String url, @Query("_api_key") String key, @Query("appKey") String appkey);

    /**
     * Selects the share details by the vid query parameter and parses them into ShareBean.
     */
    @GET("content/getsharing ")
    Observable<ShareBean> getShareInfo(@Query("vid") String vid);
}
