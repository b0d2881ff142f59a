/*
 * Runs once per process start, before any activity, initialising HMSAgent and UMConfigure. It then
 * switches MobclickAgent to automatic page collection.
 */
package com.sellaren.game;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MainApplication extends Application {

    /**
     * Public static constants that code outside this class can read without an instance.
     */
    public static final String HWAPPID = "YOUR_HUAWEI_APP_ID";
    public static final String HWCPID = "YOUR_HUAWEI_CP_ID";
    public static final String HW_PUBL_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1kukKDcIeW4QrhjvudrGkSo3Zq3lqDjsD7nO55ydmzwImRIF5rU6stRhKNCyv/HGsKl0H19/prViSN8nwCboForSEzVatjOEnUyNtrxF6/oxsckSPUIF1pTxQpbYWh3hgzrfo/tO1BsuXLTdtk/AwS+QlpGYNTx7U74W+HDIUgkYmZ3z2fb6+LEob0PhswVKRpiEysEcs4yw2ZMNBKoUXGPpYSMYnHXz8gvL/G4tkY9ws6JfJ6nJHIJxlk1O15P1szMi2QLfcQeAz9RSM00w55tdhw/12r3Of5Xx9u+oaBxqfwOhJTnZT08Ll7ePSa7gPSuwOpqkagbaF2Iql93CgQIDAQAB";
    public static final String HW_PRIV_KEY =
            "YOUR_HUAWEI_PRIVATE_KEY";

    /**
     * Key and channel are passed to UMConfigure.init in onCreate.
     */
    private static String umeng_app_key = "YOUR_UMENG_APP_KEY";
    private static String umeng_channel = "huawei";


    @Override
    public void onCreate() {
        super.onCreate();
        // Initialisation comes before analytics setup, so both libraries are ready before any
        // activity starts.
        HMSAgent.init(this);
        UMConfigure.init(this, umeng_app_key, umeng_channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
