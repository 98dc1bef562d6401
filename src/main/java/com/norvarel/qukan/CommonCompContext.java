/*
 * Holds one component's name and version and, once attachApplication runs, the host Application,
 * the host and component props and the build variant strings. attachApplication stores the host
 * values first. It then lets the subclass create the component Application and props through the
 * two abstract factories. Finally it binds the component Application to the host's base context by
 * reflection so that it can act as a Context. Until attachApplication is called, the application
 * and props getters return null, and getPackageName, isDebugMode and isLoggable throw
 * NullPointerException.
 */
package com.norvarel.qukan;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 组件的入口上下文
 * SA：集成所有组件的系统 Application
 * CA: 组件自身的 Application
 * T：组件的 BuildProps
 * S：系统的 BuildProps
 *
 * @param <SA>
 * @param <CA>
 */
public abstract class CommonCompContext<SA extends Application, CA extends Application, T extends BuildProps, S extends BuildProps> implements ComponentContext<SA, CA, T, S> {

    private final String componentName;
    private final String componentVersion;

    private SA systemApplication;
    private CA compApplication;

    // 属性文件
    private T compProps = null;
    private S systemProps;

    private String flavorVariant;
    private String buildTypeVariant;

    public CommonCompContext(String componentName, String componentVersion) {
        this.componentName = componentName;
        this.componentVersion = componentVersion;
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    @Override
    public String getComponentVersion() {
        return componentVersion;
    }

    @Override
    public String getPackageName() {
        return systemApplication.getPackageName();
    }

    /**
     * Host fields are assigned before the factories run, so subclass factory methods can already
     * read getSystemApplication() and getSystemProps().
     */
    @Override
    public void attachApplication(SA systemApplication, S systemProps, final String flavorVariant, final String buildTypeVariant) {
        this.systemApplication = systemApplication;
        this.systemProps = systemProps;
        this.flavorVariant = flavorVariant;
        this.buildTypeVariant = buildTypeVariant;


        // 初始化实体
        compApplication = createComponentApplication(componentName, this.flavorVariant, this.buildTypeVariant);

        compProps = createComponentProps(componentName, this.flavorVariant, this.buildTypeVariant);

        try {
            // attachBaseContext is protected in ContextWrapper, so it is looked up on that class
            // and made accessible; afterwards the component Application shares the host's base
            // context. Reflection failures are only printed, which leaves the component
            // Application without a base context.
            Method m = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            m.setAccessible(true);
            m.invoke(compApplication, systemApplication.getBaseContext());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDebugMode() {
        // Both flags are read from the host props rather than the component props, with false as
        // the fallback value.
        return getSystemProps().getProp("_is_debug_mode", false);
    }

    @Override
    public boolean isLoggable() {
        return getSystemProps().getProp("_is_loggable", false);
    }

    @Override
    public SA getSystemApplication() {
        return systemApplication;
    }

    @Override
    public CA getComponentApplication() {
        return compApplication;
    }

    @Override
    public T getComponentProps() {
        return compProps;
    }

    @Override
    public S getSystemProps() {
        return systemProps;
    }

    /**
     * 创建自定义的组件Application实体类
     */
    protected abstract CA createComponentApplication(final String componentName, final String flavorVariant, final String buildTypeVariant);

    /**
     * 创建当前模块BuildProps实体类
     */
    protected abstract T createComponentProps(final String componentName, final String flavorVariant, final String buildTypeVariant);
}
