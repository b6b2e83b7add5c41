package com.coding.me.easelm.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 基础需要初始化Activity类
 * can override some functions by this sequence:
 * @see #onCreate(Bundle)
 *  |--initFitSystem()
 *  |--initIntent(intent)
 *  |--initSavedState(savedInstanceState)
 *  |--initListener()
 *  |--initData()
 */
public abstract class EaseLmBaseInitActivity extends EaseLmBaseActivity{

    /**
     * 初始化沉浸式状态栏
     */
    protected void initFitSystem() {
        setFitSystemForTheme(true);
    }

    /**
     * 初始化Intent，可以获取外部传递的Intent数据
     * @param intent 外部传递的Intent
     */
    protected void initIntent(Intent intent){}

    /**
     * 初始化保存页面状态
     * @param savedInstanceState 保存的页面状态
     */
    protected void initSavedState(Bundle savedInstanceState){}

    /**
     * 需要重写来提供LayoutId来初始化布局
     * @return 布局xml的资源ID
     */
    protected int getLayoutId(){
        return 0;
    }

    /**
     * 初始化界面布局, getLayoutId返回0时使用此处创建的布局
     */
    protected View createContentView(){
        return null;
    }

    /**
     * 初始化一个监听器
     */
    protected void initListener(){}

    /**
     * 初始化数据
     */
    protected void initData() {}

    /**
     * The content view is set before every init hook, so initListener and initData can look up
     * views. initSavedState runs after initIntent, so restored values are applied last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果配置Id的方法有重写，则使用Id加载布局
        int layoutId = getLayoutId();
        // Android never assigns resource ID 0, so 0 means no layout was given; subclasses must
        // override getLayoutId or createContentView.
        if(0 != layoutId){
            setContentView(layoutId);
        } else {
            setContentView(createContentView());
        }
        // 需要设置沉浸式状态栏
        initFitSystem();
        // 初始化Intent
        initIntent(getIntent());
        // 初始化保存成员状态
        initSavedState(savedInstanceState);
        // 初始化监听器
        initListener();
        // 初始化数据，在这里初始化跟UI相关的数据
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
