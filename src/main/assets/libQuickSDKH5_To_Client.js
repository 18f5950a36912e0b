/*
 * H5游戏与安卓壳之间的桥：
 * 游戏调用 QuickSDK.xxx()，经 JObject.callAndroidFunction 把 {"action":..,"data":{..}} 交给安卓壳；
 * 安卓壳通过 CallbackFromAndroid('<base64 json>') 回调，这里解码后交给游戏用 QuickSDK.on(action, fn) 注册的函数。
 */
(function (window) {
    var listeners = {};

    function call(action, data) {
        window.JObject.callAndroidFunction(JSON.stringify({action: action, data: data || {}}));
    }

    var QuickSDK = {
        // status: "true" 时先申请权限再初始化，"false" 时直接初始化
        webDidLoad: function (status) { call('webDidLoad', {status: status}); },
        login: function () { call('login'); },
        logout: function () { call('logout'); },
        updateRole: function (roleInfo) { call('updateRole', roleInfo); },
        pay: function (orderInfo, roleInfo) { call('pay', {orderInfo: orderInfo, roleInfo: roleInfo}); },
        exit: function () { call('exit'); },
        // 扩展接口的结果以 window[callbackFun]('<json>') 返回
        extend: function (key, callbackFun) { call('extend', {key: key, callbackFun: callbackFun}); },
        on: function (action, fn) { listeners[action] = fn; }
    };

    window.CallbackFromAndroid = function (base64) {
        var bytes = atob(base64);
        var text = decodeURIComponent(Array.prototype.map.call(bytes, function (c) {
            return '%' + ('00' + c.charCodeAt(0).toString(16)).slice(-2);
        }).join(''));
        var message = JSON.parse(text);
        var listener = listeners[message.action];
        if (listener) {
            listener(message.data || {});
        }
    };

    window.QuickSDK = QuickSDK;
})(window);
