package com.lanratia.notifier;

import com.lanratia.entity.UserInfo;

public interface LoginNotifier {
    void onCancel();

    void onFailed(String content, String error_code);

    void onSuccess(UserInfo userInfo);
}
