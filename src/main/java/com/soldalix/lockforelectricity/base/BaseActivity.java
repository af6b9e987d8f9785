/*
 * Base class for MVP activities. onCreate runs a fixed sequence: init, setContentView with the
 * subclass layout, ButterKnife binding, presenter creation and attach, event bus registration, and
 * then initAMap, initView and initData. Each hook can therefore rely on what came before it.
 * onDestroy undoes the registration and the presenter attach and dismisses a showing progress
 * dialog before calling super. Subclasses also get helpers for toasts, a single lazily created
 * center progress dialog, and starting activities with optional extras.
 */
package com.soldalix.lockforelectricity.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.custom.CenterProgressDialog;

import butterknife.ButterKnife;

/**
 * FileDescription: MVP Activity 基类: 布局、ButterKnife 绑定、Presenter 绑定/解绑、EventBus 注册/注销、
 * 初始化钩子 init -> initAMap -> initView -> initData
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Returned by setPresenter in onCreate. It is null when the subclass has no presenter, so
     * every use checks it first.
     */
    protected P mPresenter;

    /**
     * 上次按返回键的时间 (双击退出)
     */
    protected long firstPressedTime;

    /**
     * Created on the first show request and then reused for the life of the activity.
     */
    private CenterProgressDialog mProgressDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() reads the extras and may request window features, which must precede setContentView.
        init();
        setContentView(setLayoutId());
        // No unbind in onDestroy: several subclasses destroy their bound MapView after super.onDestroy().
        ButterKnife.bind(this);
        // The presenter is attached before initView and initData, so those hooks can already call
        // it.
        mPresenter = setPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        GlobalEventBus.register(this);
        // MapView.onCreate (in initAMap) comes before initView, which fetches the map.
        initAMap(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration and attach done in onCreate; the null check matches the case
        // where setPresenter returned null.
        GlobalEventBus.unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 布局 id
     */
    protected abstract int setLayoutId();

    /**
     * 返回 null 表示没有 Presenter
     */
    protected abstract P setPresenter();

    protected abstract void initView();

    /**
     * 在 setContentView 之前调用 (读取 Intent 数据等)
     */
    protected void init() {
    }

    protected void initData() {
    }

    /**
     * 地图页面在这里调用 MapView.onCreate(savedInstanceState)
     */
    protected void initAMap(Bundle savedInstanceState) {
    }

    public void showToast(final String msg) {
        // runOnUiThread lets this be called from a worker thread; on the main thread the toast is
        // shown at once.
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showCenterProgressDialog(boolean isShow) {
        if (isShow) {
            // A dialog is not shown on a finishing or destroyed activity, because its window is
            // going away.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = new CenterProgressDialog(this);
            }
            // Repeated show requests leave one dialog up rather than showing it again.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        startActivity(buildIntent(clazz, bundle));
    }

    public void openActivityForResult(Class<?> clazz, int requestCode) {
        openActivityForResult(clazz, null, requestCode);
    }

    public void openActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        startActivityForResult(buildIntent(clazz, bundle), requestCode);
    }

    /**
     * A null bundle gives an intent with no extras.
     */
    private Intent buildIntent(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
