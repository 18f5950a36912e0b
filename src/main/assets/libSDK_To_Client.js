/*
 * 加载 libSDK.js 的H5游戏用的桥：与 libQuickSDKH5_To_Client.js 相同（JObject.callAndroidFunction / CallbackFromAndroid）。
 * 这里请求 libQuickSDK_v2.js，安卓壳从本地 assets 返回那个桥，游戏同样得到 QuickSDK。
 */
document.write('<script src="libQuickSDK_v2.js"></script>');
