package com.lanratia.notifier;

public interface ChargeNotifier {
    void onCancel();

    void onFailed(String content, String error_code);

    void onSuccess();
}
