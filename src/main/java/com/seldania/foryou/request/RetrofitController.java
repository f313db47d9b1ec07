/*
 * Gives the rest of the app one access point to the HTTP API: a lazily created singleton holds one
 * HttpService and exposes one method per endpoint. Each method returns the Retrofit Observable
 * unchanged, so no request runs until the caller subscribes, and the subscriber decides threading
 * and error handling. A few wrappers fill in fixed values before delegating, such as faceDetail
 * supplying its credentials and attribute list. Callers reach the controller only through
 * getInstance, because the constructor is private.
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

/**
 * Each method is a one-line pass-through to mService, so any change to an endpoint's parameters
 * must be made in HttpService and mirrored here.
 */
public class RetrofitController {
    /**
     * Set when the singleton is constructed, so the service is fetched once, on the first
     * getInstance call, and every later call reuses it.
     */
    private HttpService mService = RetrofitManager.getInstance().getService();

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private RetrofitController() {
    }

    /**
     * The double-checked locking below needs volatile; without it, another thread could see a
     * non-null reference to an object whose mService field is not yet visible.
     */
    private static volatile RetrofitController mController;

    public static RetrofitController getInstance() {
        // This unlocked first check keeps every call after creation free of synchronization.
        if (mController == null) {
            synchronized (RetrofitController.class) {
                // Checked again inside the lock because two threads can both pass the outer check;
                // only the first one in creates the instance, and the second finds it already set.
                if (mController == null) {
                    mController = new RetrofitController();
                }
            }
        }
        return mController;
    }

    /**
     * 获取新的好友信息
     *
     * @param tel 搜索联系人的电话号码
     * @return
     */
    public Observable<SearchFriendBean> getNewFriendInfo(String tel) {
        return mService.getNewFriendInfo(tel);
    }

    /**
     * 获取新的好友信息
     *
     * @param lid 输入的lid
     * @return
     */
    public Observable<SearchFriendBean> getNewFriendInfoByLid(String lid) {
        return mService.getNewFriendInfoByLid(lid);
    }

    /**
     * 添加好友
     *
     * @param toUserTel
     * @param Id
     * @return
     */
    public Observable<AddFriendsByTelBean> addFriendByTel(String toUserTel, String Id) {
        return mService.addFriendByTel(toUserTel, Id);
    }

    /**
     * 登录
     *
     * @return
     */
    public Observable<LoginBean> loginAccount(String tel, String pwd) {
        // The password is passed on as given; HttpService sends it in the form body, not in the
        // URL.
        return mService.loginAccount(tel, pwd);
    }

    /**
     * 获取聊天用户信息
     *
     * @return
     */
    public Observable<LoginBean> getChatUserInfo(String username) {
        // The wrapper's name differs from the service method chatuserinfo, and username is sent as
        // the husername query parameter.
        return mService.chatuserinfo(username);
    }

    /**
     * 注册
     *
     * @return
     */
    public Observable<LoginBean> registerAccount(String username, String tel, String pwd) {
        return mService.registerAccount(username, tel, pwd);
    }


    /**
     * 完善个人信息
     *
     * @param id
     * @param nickname
     * @param sex
     * @param birth
     * @param signals
     * @return
     */
    public Observable<FillInfomationBean> fillInformation(String id, String lid, String nickname, String sex, String birth, String scope, String signals, MultipartBody.Part avator) {

        // Argument order matches HttpService.fillInformation exactly, so signals fills the intro
        // parameter.
        return mService.fillInformation(id, lid, nickname, sex, birth, scope, signals, avator);
    }

    /**
     * face++表情识别相关
     *
     * @param file
     * @return
     */
    public Observable<MoodBean> faceDetail(String url, MultipartBody.Part file) {
        // Supplies the credentials and the attribute list smiling,emotion, so callers pass only
        // the target url and the image part. The credentials travel as query parameters of that
        // url.
        return mService.faceDetail(url, "YOUR_FACEPP_API_KEY", "YOUR_FACEPP_API_SECRET", "smiling,emotion", file);

    }

    /**
     * 忘记密码
     *
     * @param tel
     * @param pwd
     * @return
     */
    public Observable<ForgetPwdBean> forgetPwdInfo(String tel, String pwd) {
        return mService.forgetPwdInfo(tel, pwd);
    }


    public Observable<LoginBean> changePhone(String otel, String ntel) {
        return mService.changePhone(otel, ntel);
    }

    public Observable<LoginBean> changePassword(String tel, String opwd, String npwd) {
        return mService.changePassword(tel, opwd, npwd);
    }

    public Observable<AllRoomsResponseBean> getAllRooms() {
        return mService.getAllRooms();
    }

    public Observable<UserDetailResponseBean> getFriendsByHusername(String username) {
        // Hits the same endpoint as getChatUserInfo but reads the response as
        // UserDetailResponseBean.
        return mService.getFriendsByHusername(username);
    }

    /**
     * 意见反馈
     *
     * @param userId
     * @param opinion
     * @return
     */
    public Observable<FeedbackBean> sendFeedBack(String userId, String opinion) {
        return mService.sendFeedBack(userId, opinion);
    }

    /**
     * 获取趣味问题
     *
     * @return
     */
    public Observable<FunnyBean> getFunnyQuestion() {
        return mService.getFunnyQuestion();
    }

    /**
     * 版本检测
     *
     * @param version
     * @return
     */
    public Observable<VersionBean> getVersion(String version) {
        // The version string is sent as the vid query parameter.
        return mService.getVersion(version);
    }

    /**
     * 获取群聊列表
     *
     * @param id
     * @return
     */
    public Observable<GroupBean> getGroupList(int id) {
        // Here id is an int, while most user ids in this class are Strings.
        return mService.getGroupList(id);
    }

    /**
     * 获取单聊列表
     *
     * @param id
     * @return
     */
    public Observable<ContactListBean> getContacts(int id) {
        return mService.getContacts(id);
    }

    /**
     * 退出登录
     *
     * @return
     */

    public Observable<LoginBean> LogOut() {
        return mService.LogOut();
    }

    /**
     * 发送图片消息
     *
     * @param id   消息所属用户id
     * @param file
     * @return
     */
    public Observable<UploadPicBean> sendImage(String id, MultipartBody.Part file) {
        // id goes in the query string next to the image part.
        return mService.sendImage(id, file);
    }

    /**
     * 创建群聊
     *
     * @return
     */
    public Observable<GroupCreatBean> registerGroup(GroupBean groupBean) {
        // Following the service declaration, the GroupBean is sent as the request body, with JSON
        // Content-Type and Accept headers.
        return mService.registerGroup(groupBean);
    }

    /**
     * 获取钱包余额
     *
     * @param userid
     * @return
     */
    public Observable<MoneyDetailBean> getAmount(String userid) {
        return mService.getAmount(userid);
    }

    /**
     * 转账
     *
     * @return
     */
    public Observable<DouTradeBean> douTrade(String fuserid, String fnickname, String tuserid, String tnickname, String groupid, String guserid, String gnickname, String amount) {
        // All eight values, amount included, are Strings sent as query parameters in this fixed
        // order. The compiler would not catch two swapped arguments, for example tuserid and
        // fuserid.
        return mService.douTrade(fuserid, fnickname, tuserid, tnickname, groupid, guserid, gnickname, amount);
    }

    /**
     * 某用户转账记录
     *
     * @param userid
     * @return
     */
    public Observable<AccountTransactionDetailsBean> getRecord(String userid) {
        // getRecord, getRecordIn and getRecordOut share one response type and differ only in
        // endpoint.
        return mService.getRecord(userid);
    }

    /**
     * 某用户收入记录
     *
     * @param userid
     * @return
     */
    public Observable<AccountTransactionDetailsBean> getRecordIn(String userid) {
        return mService.getRecordIn(userid);
    }

    /**
     * 某用户支出记录
     *
     * @param userid
     * @return
     */
    public Observable<AccountTransactionDetailsBean> getRecordOut(String userid) {
        return mService.getRecordOut(userid);
    }

    /**
     * 用户任务信息
     *
     * @param userid
     * @return
     */
    public Observable<MoneyTaskInfoBean> getTaskInfo(String userid) {
        return mService.getTaskInfo(userid);
    }

    /**
     * 领取钱包余额
     *
     * @param userid  用户id
     * @param moduleid
     * @param value  当前值
     * @return
     */
    public Observable<MoneyTaskInfoBean> receiveAward(String userid,int moduleid,int value) {
        // moduleid and value are passed unchanged as query parameters; updateFriendTaskTotal and
        // updateDouTaskTotal follow the same pattern.
        return mService.receiveAward(userid,moduleid,value);
    }

    /**
     * 获取新手引导信息
     *
     * @param userId  用户id
     * @return
     */
    public Observable<FriendTaskTotalBean> getFriendTaskTotal(String userId) {
        return mService.getFriendTaskTotal(userId);
    }

    /**
     * 更新新手引导信息
     *
     * @param userId  用户id
     * @param moduleid
     * @param value  当前值
     * @return
     */
    public Observable<FriendTaskTotalBean> updateFriendTaskTotal(String userId,int moduleid,int value) {
        return mService.updateFriendTaskTotal(userId,moduleid,value);
    }

    /**
     * 获取新手引导信息,抖一抖
     *
     * @param userId  用户id
     * @return
     */
    public Observable<DouTaskTotalBean> getDouTaskTotal(String userId) {
        return mService.getDouTaskTotal(userId);
    }

    /**
     * 更新新手引导信息-抖一抖
     *
     * @param userId  用户id
     * @param moduleid
     * @param value  当前值
     * @return
     */
    public Observable<DouTaskTotalBean> updateDouTaskTotal(String userId,int moduleid,int value) {
        return mService.updateDouTaskTotal(userId,moduleid,value);
    }

    /**
     *蒲公英版本检测
     *
     */
    public Observable<PgyCheckBean> pgyCheck(String url ,String _api_key,String appKey){
        // url replaces the base URL entirely, so the caller supplies the full check address along
        // with both keys.
        return mService.pgyCheck(url,_api_key,appKey);
    }

    /**
     * 获取分享信息，版本号固定为"1.0"
     *
     */
    public Observable<ShareBean> getShareInfo(String vid){
        return mService.getShareInfo("1.0");
    }


}
