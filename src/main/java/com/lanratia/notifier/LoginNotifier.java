/*
 * Callbacks for a login that is cancelled, fails, or succeeds with a UserInfo.
 */
package com.lanratia.notifier;

import com.lanratia.entity.UserInfo;

public interface LoginNotifier {
    void onCancel();

    void onFailed(String message, String trace);

    void onSuccess(UserInfo userInfo);
}
