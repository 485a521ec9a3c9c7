/*
 * Application subclass that, during attach, installs MultiDex, reflectively builds a second
 * Application from a fixed class name, passes it this instance through its
 * setApplication(Application) method, then calls its attachBaseContext(Context). The later
 * callbacks for create, terminate, configuration change and low or trimmed memory go first to the
 * superclass, then to that inner application when it exists. Create, attach, terminate and
 * configuration change are also passed to the AqyApi singleton. The inner object lives in one
 * field shared by all callbacks, and it can only be set in attachBaseContext.
 */
package com.zenmelin.android.channels.Info;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.aqy.apiadapter.channel.ChannelApplication;
import com.aqy.sdk.AqyApi;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

public class LTBase_Channels_Application extends ChannelApplication {

    /**
     * Loaded with Class.forName; if the class is absent the lookup fails, the inner application
     * stays null, and every forwarding step is skipped.
     */
    private static final String Application_Name = "com.zenmelin.sdk.base.application.LTSdkApplication";
    /**
     * Null until attachBaseContext builds it, and stays null if reflection fails, so each callback
     * checks it before forwarding.
     */
    private Application mBaseApplication;
    @Override
    public void onCreate() {
        super.onCreate();
        Logs.i("info", "LTBase_Channels_Application, onCreate");
        // The framework calls attachBaseContext before onCreate, so by this point the inner
        // application has been created or has failed for good.
        if(mBaseApplication != null){
            mBaseApplication.onCreate();
        }
        Log.d("LTBaseSDKLog","Application...XGApi...onCreate()");
        AqyApi.getInstance().initApplication(this);
    }
    public static void Init(Application application){
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logs.i("LTBaseSDKLog", "LTBase_Channels_Application, attachBaseContext");

        // Runs before the reflective lookup so that classes in secondary dex files are available
        // to Class.forName.
        MultiDex.install(this);

        // Create the SDK application by reflection and forward lifecycle calls to it
        if(mBaseApplication == null){
            mBaseApplication = (Application)init_Application(Application_Name, "setApplication",
                    new Class[]{Application.class}, this);
        }
        if(mBaseApplication != null){
            // Passes this outer application, not base, as the context argument.
            Application_invoke(mBaseApplication, Application_Name, "attachBaseContext", new Class[]{Context.class}, this);
        }else {
            // Reached only when reflection produced no instance; the static overload below just
            // logs.
            attachBaseContext(this,base);
        }
        Log.d("LTBaseSDKLog","Application...XGApi...attachBaseContext()");
        AqyApi.getInstance().attachBaseContext(this,base);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        if(mBaseApplication != null){
            mBaseApplication.onTerminate();
        }
        Log.d("LTBaseSDKLog","Application...XGApi...onTerminate()");
        AqyApi.getInstance().onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mBaseApplication != null){
            mBaseApplication.onConfigurationChanged(newConfig);
        }
        AqyApi.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mBaseApplication != null){
            mBaseApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        if(mBaseApplication != null){
            mBaseApplication.onTrimMemory(level);
        }
    }


    /**
     * Fallback target with the same name as the lifecycle method; it only writes a log line and
     * uses neither argument.
     */
    public static void attachBaseContext(Application application, Context base){
        Logs.i("LTBaseSDKLog", "LTBase_Channels_Application, attachBaseContext");
    }


    /**
     * Creates an instance through the no-argument constructor, then calls the named method on it
     * via Application_invoke. Failures are logged and swallowed, so the result is null when the
     * class is missing or cannot be instantiated, but non-null if only the follow-up call fails,
     * because Application_invoke catches its own errors.
     */
    private Object init_Application(String className, String MethodName, Class<?>[] param, Object... obj) {
        Class<?> myclass = null;
        Object Application = null;
        try {
            myclass = Class.forName(className);
            if (myclass != null) {
                Application = myclass.newInstance();
                Application_invoke(Application, className, MethodName, param, obj);
            }
        } catch (InstantiationException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base InstantiationException e = " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base Exception e = " + e.getMessage());
        }
        return Application;
    }

    /**
     * Finds a public method by name and parameter types and invokes it on the target with obj as
     * arguments. Any exception, including one thrown inside the invoked method, is logged and not
     * rethrown, and a null target skips the call.
     */
    private void Application_invoke(Object Application, String className, String Methodname, Class<?>[] param, Object... obj){
        Class<?> myclass = null;
        Method method = null;
        try {
            myclass = Class.forName(className);
            if (myclass != null) {
                method = myclass.getMethod(Methodname, param);
                Logs.i("LTBaseSDKLog", " LTBase_Channels_Application Application_invoke init_Application = " + Application);
                if (Application != null) {
                    method.invoke(Application, obj);
                }
            }
        }catch (IllegalAccessException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke Exception e = " + e.getMessage());
        }
    }
}
