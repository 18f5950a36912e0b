package com.lanratia.notifier;

public interface ExitNotifier {
    void onFailed(String content, String error_code);

    void onSuccess();
}
