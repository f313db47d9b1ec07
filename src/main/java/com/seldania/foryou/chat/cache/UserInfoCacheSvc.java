package com.seldania.foryou.chat.cache;

import com.seldania.foryou.chat.db.DemoDBManager;

/**
 * 用户基础信息缓存，存在当前账号的数据库中
 */
public class UserInfoCacheSvc {

    /**
     * 按 Username 保存，已有则覆盖
     */
    public static void createOrUpdate(UserApiModel model) {
        if (model == null || model.Username == null) {
            return;
        }
        DemoDBManager.getInstance().saveUserInfo(model.Username, model.HeadImg);
    }
}
