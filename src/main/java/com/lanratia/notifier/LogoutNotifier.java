package com.lanratia.notifier;

public interface LogoutNotifier {
    void onFailed(String content, String error_code);

    void onSuccess();
}
