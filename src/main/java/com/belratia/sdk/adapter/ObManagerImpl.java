/*
 * Configures a delegate t manager behind the TTObManager interface and hands out ObNativeLoader
 * instances. The delegate is built reflectively in the constructor. Each configuration setter
 * forwards one value to it, skips the call when it is null, and returns this so calls can be
 * chained. The interface setters for app ID, name, keywords, data and paid each route through a
 * matching public Option method, so both entry points reach the same delegate call.
 * createObNative, onlyVerityPlayable, requestPermissionIfNecessary and
 * tryShowInstallDialogWhenExit work without the delegate field.
 */
package com.belratia.sdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.g;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.core.t;
import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.config.TTObManager;
import com.belratia.sdk.util.ActivityStarter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ObManagerImpl implements TTObManager {
	
	/**
	 *  onlyVerityPlayable 校验用的应用包名
	 */
	private  String appPackageName = "com.union_test.toutiao";
	/**
	 *  onlyVerityPlayable 校验用的应用ID
	 */
	private  String appId = "YOUR_APP_ID";
	
	/**
	 * Null when reflective construction fails; every forwarding setter checks it first, so
	 * configuration then has no effect.
	 */
	private t managerDelegate;

	/**
	 * Takes the first entry of getConstructors() and invokes it with no arguments. The four caught
	 * reflection exceptions are printed and leave managerDelegate null.
	 */
	public ObManagerImpl() {
		MethodBeat.i(1159);
		try {
			Class clazz = Class.forName("com.bytedance.sdk.openadsdk.core.t");
			Constructor[] clazzConstructors = clazz.getConstructors();

			managerDelegate = (t)clazzConstructors[0].newInstance();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		MethodBeat.o(1159);
	}

	// Option
	public   ObManagerImpl setAppIdOption(String appId) {
		// Returns the concrete type so Option calls chain among themselves; setAppId wraps this
		// method and widens the return type to TTObManager.
		MethodBeat.i(1160);
		if (managerDelegate != null) {
			managerDelegate.e(appId);
		}
		MethodBeat.o(1160);
		return  this;
	}

	public   ObManagerImpl setPaidOption(boolean paid) {
		MethodBeat.i(1162);
		if (managerDelegate != null) {
			managerDelegate.e(paid);
		}
		MethodBeat.o(1162);
		return  this;
	}

	public   ObManagerImpl setNameOption(String name) {
		MethodBeat.i(1161);
		if (managerDelegate != null) {
			managerDelegate.f(name);
		}
		MethodBeat.o(1161);
		return  this;
	}

	public   ObManagerImpl setKeywordsOption(String keywords) {
		MethodBeat.i(1163);
		if (managerDelegate != null) {
			managerDelegate.g(keywords);
		}
		MethodBeat.o(1163);
		return  this;
	}

	/**
	 * @param context 上下文
	 * @return TTObNative
	 */
	@Override
	public TTObNative createObNative(Context context) {
		MethodBeat.i(1170);
		// Creates a new loader on each call, given only the context.
		TTObNative obNative = new ObNativeLoader(context);
		MethodBeat.o(1170);
		return  obNative;
	}

	public   ObManagerImpl setDataOption(String data) {
		MethodBeat.i(1164);
		if (managerDelegate != null) {
			managerDelegate.h(data);
		}
		MethodBeat.o(1164);
		return  this;
	}

	/**
	 * @return SDK版本号
	 */
	@Override
	public String getSDKVersion() {
		// A fixed literal that is not read from the delegate, with no MethodBeat section.
		return "2.7.1.3";
	}

	/**
	 * 设置是否使用TextureView
	 */
	@Override
	public TTObManager isUseTextureView(boolean isUseTextureView) {
		MethodBeat.i(1171);
		if (managerDelegate != null) {
			managerDelegate.d(isUseTextureView);
		}
		MethodBeat.o(1171);
		return  this;
	}

	@Override
	public boolean onlyVerityPlayable(String rifts, int playableType, String inputData) {
		MethodBeat.i(1175);
		// The result is true only when the running package name and the current app id equal the
		// two fields and rifts is non-empty. For example, a matching package and id give false for
		// rifts "" and true for rifts "x". Any mismatch gives false without looking at rifts.
		if(appPackageName.equals(m.a().getPackageName()) && appId.equals(g.b().c())) {
			if (TextUtils.isEmpty(rifts)) {
				MethodBeat.o(1175);
				return  false;
			}
			MethodBeat.o(1175);
			return  true;
		}
		MethodBeat.o(1175);
		return false;
	}

	/**
	 * 打开调试模式
	 */
	@Override
	public TTObManager openDebugMode() {
		MethodBeat.i(1167);
		if (managerDelegate != null) {
			managerDelegate.a();
		}
		MethodBeat.o(1167);
		return  this;
	}

	/**
	 * 启动TTDelegateActivity申请权限
	 */
	@Override
	public void requestPermissionIfNecessary(Context context) {
		MethodBeat.i(1173);
		// A null context returns before an Intent is built.
		if (context == null) {
			MethodBeat.o(1173);
			return;
		}
		Intent intent = new Intent(context, TTDelegateActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
		// context. The int extra under "type" is passed on to TTDelegateActivity, and the actual
		// start goes through ActivityStarter.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", 2);
		if(context != null) {
			ActivityStarter.startActivity(context, intent, null);
		}
		MethodBeat.o(1173);
	}

	/**
	 * 设置落地页是否支持锁屏显示
	 */
	@Override
	public TTObManager setAllowLandingPageShowWhenScreenLock(boolean allowShowWhenScreenLock) {
		MethodBeat.i(1168);
		if (managerDelegate != null) {
			managerDelegate.c(allowShowWhenScreenLock);
		}
		MethodBeat.o(1168);
		return  this;
	}

	/**
	 * 是否允许SDK弹出通知
	 */
	@Override
	public TTObManager setAllowShowNotifiFromSDK(boolean allowShowNotify) {
		MethodBeat.i(1166);
		if (managerDelegate != null) {
			managerDelegate.b(allowShowNotify);
		}
		MethodBeat.o(1166);
		return  this;
	}

	/**
	 * 设置应用ID
	 */
	@Override
	public TTObManager setAppId(String appId) {
		MethodBeat.i(1180);
		// Routes through setAppIdOption, which returns this, so the result is always this manager.
		// setData, setKeywords, setName and setPaid follow the same pattern.
		TTObManager appId2 = setAppIdOption(appId);
		MethodBeat.o(1180);
		return appId2;
	}

	/**
	 * 设置额外数据
	 */
	@Override
	public TTObManager setData(String data) {
		MethodBeat.i(1176);
		TTObManager data2 = setDataOption(data);
		MethodBeat.o(1176);
		return data2;
	}

	/**
	 * 设置允许直接下载的网络类型
	 */
	@Override
	public TTObManager setDirectDownloadNetworkType(int... networkType) {
		MethodBeat.i(1169);
		if (managerDelegate != null) {
			// The varargs array is passed on unchanged; a call with no arguments passes an empty
			// array.
			managerDelegate.a(networkType);
		}
		MethodBeat.o(1169);
		return  this;
	}

	/**
	 * 设置关键词
	 */
	@Override
	public TTObManager setKeywords(String keywords) {
		MethodBeat.i(1177);
		TTObManager keywords2 = setKeywordsOption(keywords);
		MethodBeat.o(1177);
		return keywords2;
	}

	/**
	 * 设置app的名称
	 */
	@Override
	public TTObManager setName(String name) {
		MethodBeat.i(1179);
		TTObManager name2 = setNameOption(name);
		MethodBeat.o(1179);
		return name2;
	}

	@Override
	public TTObManager setNeedClearTaskReset(String[] needClearTaskReset) {
		MethodBeat.i(1172);
		if (managerDelegate != null) {
			managerDelegate.a(needClearTaskReset);
		}
		MethodBeat.o(1172);
		return  this;
	}

	/**
	 * app是否为付费应用
	 */
	@Override
	public TTObManager setPaid(boolean paid) {
		MethodBeat.i(1178);
		TTObManager paid2 = setPaidOption(paid);
		MethodBeat.o(1178);
		return paid2;
	}

	/**
	 * 设置标题栏主题
	 */
	@Override
	public TTObManager setTitleBarTheme(int titleBarTheme) {
		MethodBeat.i(1165);
		if (managerDelegate != null) {
			managerDelegate.a(titleBarTheme);
		}
		MethodBeat.o(1165);
		return  this;
	}

	/**
	 * 尝试在退出时弹出安装弹窗
	 * ExitInstallListener 监听
	 * @return 是否可以弹窗
	 */
	@Override
	public boolean tryShowInstallDialogWhenExit(Context context, ExitInstallListener exitInstallListener) {
		MethodBeat.i(1174);
		// Calls a static helper directly, bypassing managerDelegate, so it runs even when
		// reflective construction failed. The helper's boolean is returned unchanged.
		boolean result = com.bytedance.sdk.openadsdk.downloadnew.a_2.a(context,exitInstallListener);
		MethodBeat.o(1174);
		return result;
	}
}
