/*
 * Gathers device and display details once into a lazily created singleton and writes identifier
 * values to the quicksdk preferences. The private constructor first runs initDeviceId, which
 * reuses a device_id kept in the com_qk preferences or derives a new one with computeUniqueId;
 * identifier fields such as imei get random encoded UUIDs or the constant "1". It then reads the
 * CPU type and total memory from /proc files, free memory from ActivityManager and screen metrics
 * from the default display. getInstance must set appContext before the first construction, because
 * the constructor and its helpers read that static field. Getters return cached values, except
 * getImei and getImsi, which replace an empty value with a new random id.
 */
package com.lanratia.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class DeviceInfo {

    // DEFINITIONS
    private static final String PREFS_NAME = "quicksdk";
    // PRIVATE MEMBERS
    // singleton instance
    private static DeviceInfo instance = null;
    /**
     * Replaced on every getInstance call, even after the singleton exists; only the first
     * construction uses it for data gathering.
     */
    private static Context appContext = null;
    private int screenWidth;
    private int screenHeight;
    private float density;
    /**
     * Overwritten by initDeviceId during construction.
     */
    private String deviceId = "1";
    private String deviceModel = "";
    private String osName = "";
    private String osVersion = "";
    private String osLanguage = "";

    private String countryCode = "";
    private String imei = "";
    private String imsi = "";
    private String simSerial = "";
    private String wifiMac = "";
    private String cpuType = "";
    private String totalMem = "";
    private String availMem = "";

    private String mobileNo = "";
    private boolean isMobile;
    private boolean isRoot;

    /**
     * All steps share one catch, so an exception in any step leaves the fields after it at their
     * initial values, for example a failure while reading memory leaves the screen size at 0.
     */
    private DeviceInfo() {
        try {

            // 设备唯一标识
            initDeviceId();

            // A random UUID without dashes is 32 hex characters, passed through NetUtils.encode.
            imei = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
            imsi = "1";
            simSerial = "1";
            mobileNo = "1";
            wifiMac=  "1";

            // These writes replace the values computeUniqueId stored a moment earlier under the
            // same keys.
            saveToPrefs(appContext, "IMEI", imei);
            saveToPrefs(appContext, "IMSI", imsi);
            saveToPrefs(appContext, "SimSN", simSerial);
            saveToPrefs(appContext, "MobileNo", mobileNo);
            saveToPrefs(appContext, "WifiMac", wifiMac);

            deviceModel = Build.MODEL;
            osName = "Android";
            // The API level is stored as a decimal string, for example "33".
            osVersion = String.valueOf(Build.VERSION.SDK_INT); // sdk版本号
            osLanguage = Locale.getDefault().getLanguage();
            countryCode = "1";
            cpuType = readCpuType();
            totalMem = readTotalMemory();
            // Free memory in megabytes, from the context set by getInstance.
            availMem = readAvailMemory(appContext);

            isMobile = true;
            isRoot = false;
            Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
        } catch (Exception e) {
            Log.e("quick", "DeviceInfo Exception： " + e.toString());
        }
    }

    /**
     * Get the singleton instance
     *
     * @param context Context to init (use app context)
     * @return DeviceInfo instance
     */
    public static DeviceInfo getInstance(Context context) {

        // Assigned outside the lock, so concurrent callers may overwrite each other's context
        // before construction.
        appContext = context;

        // The lock makes concurrent first calls build a single instance.
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                instance = new DeviceInfo();
            }
        }
        return instance;
    }

    private void initDeviceId() {
        try {
            // Device id不为空且合规直接取值，否则重新生成
            deviceId = "";
            if (TextUtils.isEmpty(deviceId)) {
                SharedPreferences settings = appContext.getSharedPreferences(
                        "com_qk", Context.MODE_PRIVATE);
                deviceId = settings.getString("device_id", "");
                if (TextUtils.isEmpty(deviceId)) {
                    // A newly derived id is written with commit, which stores it synchronously so
                    // later runs reuse the same id.
                    deviceId = computeUniqueId();
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("device_id", deviceId);
                    editor.commit();
                }
            } else {
                // Ids longer than 32 characters are cut to 32 and written back.
                if (deviceId.length() > 32) {
                    deviceId = deviceId.substring(0, 32);
                    SharedPreferences.Editor editor = appContext.getSharedPreferences(
                            "com_qk", Context.MODE_PRIVATE).edit();
                    editor.putString("device_id", deviceId);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            // On any failure a fresh id is derived but not stored, so it can differ on the next
            // start.
            deviceId = computeUniqueId();
        }
    }

    /**
     * Derives an id by MD5 over Build properties plus several random encoded UUIDs, returning 32
     * uppercase hex characters. Because of the random parts, each call gives a different result,
     * so persistence in initDeviceId is what keeps the id stable.
     */
    private String computeUniqueId() {
        try {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // Without MD5 the id is an empty string, which initDeviceId then stores.
                return "";
            }
            String m_szDevIDShort = Build.BOARD + Build.BRAND
                    + Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.ID
                    + Build.MANUFACTURER;

            NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
            String deviceId = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
            String subscriberId = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
            String simSerialNumber = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));

            saveToPrefs(appContext, "IMEI", deviceId);
            saveToPrefs(appContext, "IMSI", subscriberId);
            saveToPrefs(appContext, "SimSN", simSerialNumber);
            // MobileNo and WifiMac receive the imei field, which is still empty when this runs
            // from the constructor; the constructor rewrites all five keys afterwards.
            saveToPrefs(appContext, "MobileNo", imei);
            saveToPrefs(appContext, "WifiMac", imei);

            String androidId = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));

            // A random id matching this fixed value is replaced by three random ints in hex,
            // concatenated.
            if ("9774d56d682e549c".equals(androidId)) {
                Random generator = new Random();
                androidId = Integer.toHexString(generator.nextInt()) + Integer.toHexString(generator.nextInt()) + Integer.toHexString(generator.nextInt());
            }

            String serialnum = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
            // Each empty part is replaced by the literal text "null" so the hashed input keeps its
            // position pattern.
            String fixedLengthId = m_szDevIDShort
                    + (TextUtils.isEmpty(deviceId) ? "null" : deviceId)
                    + (TextUtils.isEmpty(simSerialNumber) ? "null"
                    : simSerialNumber)
                    + (TextUtils.isEmpty(subscriberId) ? "null" : subscriberId)
                    + (TextUtils.isEmpty(androidId) ? "null" : androidId)
                    + (TextUtils.isEmpty(serialnum) ? "null" : serialnum);

            digest.update(fixedLengthId.getBytes(), 0, fixedLengthId.length());
            byte[] m_szUniqueID = digest.digest();
            int i, j;
            String m_szLongID = new String();
            for (i = 0; i < m_szUniqueID.length; i++) {
                // Masking turns a signed byte into 0 to 255, for example -1 becomes 0xff; values
                // up to 0x0f get a leading zero, so 0x0a becomes "0a" and 16 digest bytes give 32
                // characters.
                j = (m_szUniqueID[i]) & (0xff);
                if (j <= 0x0f) {
                    m_szLongID = m_szLongID + "0";
                }
                m_szLongID = m_szLongID + Integer.toHexString(j);
            }
            return m_szLongID.toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            Log.e("Baselib", "getDeviceUniqueId  Exception " + e.toString());
        }
        // Reached only after an exception; the caller then stores or uses an empty id.
        return "";
    }

    // 读cpu型号
    private static String readCpuType() {
        // Takes the first line of /proc/cpuinfo, drops its first two whitespace-separated tokens
        // and joins the rest with spaces; "Processor : AArch64 Processor rev 4" becomes "AArch64
        // Processor rev 4".
        String cpuPath = "/proc/cpuinfo";
        String str = "";
        try {
            FileReader fr = new FileReader(cpuPath);
            BufferedReader reader = new BufferedReader(fr, 8192);
            String[] fields = reader.readLine()
                    .split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                str = str + fields[i];
                if (i < fields.length - 1) {
                    str += " ";
                }
            }
            reader.close();
            return str;
        } catch (IOException e) {

        }
        // On a read error the partly built string, normally empty, is returned.
        return str;
    }

    /**
     * 获得总内存
     */

    private static String readTotalMemory() {

        // Reads only the first line of /proc/meminfo and returns kilobytes divided by 1024.
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null) {
                firstLine = line;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // The number lies between the colon and the first 'k': "MemTotal: 3809664 kB" gives
        // 3809664, and integer division yields "3720" megabytes.
        int begin = firstLine.indexOf(':');
        int end = firstLine.indexOf('k');
        totalRam = Integer.parseInt(firstLine.substring(begin + 1, end).trim());
        return String.valueOf(totalRam / 1024);
    }

    //获得手机本身可用内存
    private static String readAvailMemory(Context context) {
        long availMem = 0;
        try {
            ActivityManager am = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Bytes to whole megabytes; 0 is returned when the query fails.
            availMem = mi.availMem / (1024 * 1024);//availMem表示当前系统的可用内存
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(availMem);
    }

    // PROPERTIES
    // deviceId
    public final String getDeviceId() {
        return deviceId;
    }

    private void setDeviceId(String deviceID) {
        this.deviceId = deviceID;
    }

    // deviceName
    public final String getDeviceModel() {
        return deviceModel;
    }

    private void setDeviceModel(String deviceName) {
        this.deviceModel = deviceName;
    }

    // osName
    public final String getOsName() {
        return osName;
    }

    private void setOsName(String osName) {
        this.osName = osName;
    }

    // osVersion
    public final String getOsVersion() {
        return osVersion;
    }

    private void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    // osLanguage
    public final String getOsLanguage() {
        return osLanguage;
    }

    private void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    // countryCode
    public final String getCountryCode() {
        return countryCode;
    }

    private void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    // IMEI
    public final String getImei() {
        // Only an empty string is replaced; the new random id is cached in the field but not
        // written to preferences.
        if (imei != null && imei.equals("")) {
            imei = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
        }
        return imei;
    }

    private void setImei(String imei) {
        this.imei = imei;
    }

    // IMSI
    public final String getImsi() {
        // Same handling as getImei: an empty value gets a fresh random id kept only in memory.
        if (imsi != null && imsi.equals("")) {
            imsi = NetUtils.encode(UUID.randomUUID().toString().replace("-", ""));
        }
        return imsi;
    }

    private void setImsi(String imsi) {
        this.imsi = imsi;
    }

    // Sim卡序列号
    private String getSimSerial() {
        return simSerial;
    }

    private void setSimSerial(String simSN) {
        this.simSerial = simSN;
    }

    // Wifi mac地址
    public final String getWifiMac() {
        return wifiMac;
    }

    private void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    // CPU型号
    public final String getCpuType() {
        return cpuType;
    }

    private void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    // 总内存
    public final String getTotalMem() {
        return totalMem;
    }

    private void setTotalMem(String totalMem) {
        this.totalMem = totalMem;
    }

    // 可用内存
    public final String getAvailMem() {
        return availMem;
    }

    private void setAvailMem(String availMem) {
        this.availMem = availMem;
    }

    // isMobile
    public final boolean isMobile() {
        return isMobile;
    }

    private void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    // Mobile Number
    private String getMobileNo() {
        return mobileNo;
    }

    private void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    // screenWidth
    public final int getScreenWidth() {
        return screenWidth;
    }

    private void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    // screenHeight
    public final int getScreenHeight() {
        return screenHeight;
    }

    private void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    // screenDPI
    public final float getDensity() {
        return density;
    }

    private void setDensity(float density) {
        this.density = density;
    }

    // isRoot
    public final boolean isRoot() {
        return isRoot;
    }

    private void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    // PRIVATE HELPER ROUTINES

    private static void saveToPrefs(Context context, String key, String value) {
        // apply writes asynchronously to the quicksdk preference file; a later read in the same
        // process still sees the value at once.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static String readFromPrefs(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String text = "";
        try {
            // A missing key yields "-1"; an exception, such as a non-string value stored under the
            // key, yields an empty string.
            text = prefs.getString(key, "-1");
        } catch (Exception e) {
            // do nothing
        }
        return text;
    }

}
