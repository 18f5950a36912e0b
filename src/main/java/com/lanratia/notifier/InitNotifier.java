package com.lanratia.notifier;

public interface InitNotifier {
    void onFailed(String content, String error_code);

    void onSuccess();
}
