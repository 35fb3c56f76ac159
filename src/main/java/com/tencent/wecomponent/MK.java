package com.tencent.wecomponent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module registry: each module API (an interface) has one implementation, handed out by service(). A module
 * may register its own; otherwise the implementation named for the API below is made on first use (through its
 * static get()/getInstance() when it has one, else its no-argument constructor) and kept.
 */
public final class MK {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    static {
        IMPLEMENTATIONS.put("com.tencent.wework.login.api.IAccount", "unnamed.AccountManager3");
        IMPLEMENTATIONS.put("com.tencent.wework.login.api.IUser", "unnamed.UserService");
        IMPLEMENTATIONS.put("com.tencent.wework.launch.api.ILaunch", "com.tencent.weworklocal.launch.LaunchApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.setting.api.ISetting", "com.tencent.weworklocal.setting.temp.SettingApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.pushsdk.api.IPushSdk", "com.tencent.wework.pushsdk.PushSdkImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.meeting.api.IMeeting", "com.tencent.wework.meeting.MeetingApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.tencent_meeting.api.ITencentMeeting",
                "com.tencent.wework.tencent_meeting.TencentMeetingApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.msg.api.IMsg", "com.tencent.wework.msg.temp.MsgApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.enterprise.api.IEnterprise", "com.tencent.weworklocal.enterprise.plugin.EnterpriseApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.enterprise.bookmeeting.api.IBookMeeting",
                "com.tencent.wework.enterprise.bookmeeting.impl.BookMeetingImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.mailplugin.api.IMailPlugin", "com.tencent.wework.mailplugin.MailPluginApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.cloudlive.api.ICloudLive", "com.tencent.wework.cloudlive.CloudLiveApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.qydisk.api.IQyDisk", "com.tencent.wework.qydisk.QyDiskApiImpl");
        IMPLEMENTATIONS.put("com.tencent.pb.collectionfile.api.ICollectionFile", "com.tencent.pb.collectionfile.CollectionFileApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.common.web.api.IWeb", "com.tencent.wework.common.web.WebApiImpl");
        IMPLEMENTATIONS.put("com.tencent.wework.choosecontact.api.ICommonChoose", "com.tencent.wework.choosecontact.CommonChooseImpl");
        IMPLEMENTATIONS.put("unnamed.AppDirService", "unnamed.AppDirService$Impl");
        IMPLEMENTATIONS.put("com.tencent.wework.customerservice.api.ICustomerService",
                "com.tencent.wework.customerservice.CustomerServiceApiImpl");
    }

    private MK() {
    }

    /** Makes impl the API's implementation (replacing any before). */
    public static <T> void register(Class<T> api, T impl) {
        if (impl == null) {
            SERVICES.remove(api);
        } else {
            SERVICES.put(api, impl);
        }
    }

    /** Names the class that implements the API, for a module whose implementation is made on first use. */
    public static void registerImplementation(Class<?> api, String implClassName) {
        synchronized (IMPLEMENTATIONS) {
            IMPLEMENTATIONS.put(api.getName(), implClassName);
        }
    }

    /** The API's implementation; null when none is registered or named, or the named one can't be made. */
    public static <T> T service(Class<T> api) {
        Object impl = SERVICES.get(api);
        if (impl == null) {
            synchronized (SERVICES) {
                impl = SERVICES.get(api);
                if (impl == null) {
                    impl = create(api);
                    if (impl != null) {
                        SERVICES.put(api, impl);
                    }
                }
            }
        }
        return api.cast(impl);
    }

    private static Object create(Class<?> api) {
        String name;
        synchronized (IMPLEMENTATIONS) {
            name = IMPLEMENTATIONS.get(api.getName());
        }
        if (name == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(name);
            for (String getter : new String[]{"get", "getInstance"}) {
                try {
                    Method m = cls.getMethod(getter);
                    if (Modifier.isStatic(m.getModifiers()) && api.isAssignableFrom(m.getReturnType())) {
                        return m.invoke(null);
                    }
                } catch (NoSuchMethodException ignored) {
                    // try the next way
                }
            }
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            android.util.Log.w("MK", "no implementation of " + api.getName() + ": " + e);
            return null;
        }
    }
}
