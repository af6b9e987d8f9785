/*
 * Base class for MVP fragments whose setup follows the view rather than the fragment. onCreateView
 * inflates the layout, binds views, attaches the presenter and registers on the event bus. It then
 * runs init, initView(Bundle) and initView(View). onDestroyView reverses these steps and drops the
 * progress dialog. A fragment whose view is rebuilt therefore re-attaches the same presenter and
 * re-registers each time. Helpers cover toasts, a lazily created progress dialog, a visibility
 * check and starting activities.
 */
package com.soldalix.lockforelectricity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.custom.CenterProgressDialog;

import butterknife.ButterKnife;

/**
 * FileDescription: MVP Fragment 基类: 布局、ButterKnife 绑定、Presenter 与 EventBus 随视图绑定/解绑、
 * 初始化钩子 init -> initView(Bundle) -> initView(View)
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    /**
     * Outlives the view: it is set once and reused on later onCreateView calls.
     */
    protected P mPresenter;

    /**
     * 懒加载标记: 数据是否已成功加载过 (由子类读写)
     */
    protected boolean mHasLoadedOnce;

    private CenterProgressDialog mProgressDialog;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        // No unbind: RidingFragment destroys its bound MapView in onDestroy().
        ButterKnife.bind(this, view);
        // Only the first onCreateView creates the presenter, so setPresenter runs once per
        // fragment instance even when the view is rebuilt.
        if (mPresenter == null) {
            mPresenter = setPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        GlobalEventBus.register(this);
        init();
        // The Bundle hook runs first, so whatever it sets up already exists when initView(View)
        // runs.
        initView(savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        GlobalEventBus.unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Nulled so that the next view's first show request builds a new dialog on the current
        // activity.
        mProgressDialog = null;
        super.onDestroyView();
    }

    protected abstract int setLayoutId();

    /**
     * 返回 null 表示没有 Presenter
     */
    protected abstract P setPresenter();

    protected abstract void initView(View view);

    protected void init() {
    }

    /**
     * 收到 onCreateView 的 savedInstanceState (地图页面在这里调用 MapView.onCreate)
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 当前是否对用户可见: 视图已创建、未被 hide、且 userVisibleHint 为 true (ViewPager 中的当前页)
     */
    @SuppressWarnings("deprecation")
    public boolean isReading() {
        // Example: on a page of a ViewPager that is not current, getUserVisibleHint is false, so
        // this returns false even though the view exists.
        return isAdded() && getView() != null && !isHidden() && getUserVisibleHint();
    }

    public void showToast(String msg) {
        // A detached fragment has no context, so the message goes through UiUtils.showToast
        // instead.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            UiUtils.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    public void showCenterProgressDialog(boolean isShow) {
        if (isShow) {
            FragmentActivity activity = getActivity();
            // Without a live activity there is no window for the dialog, so the request is
            // dropped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = new CenterProgressDialog(activity);
            }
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
        // A detached fragment has no activity to build the intent from, so the call returns
        // without doing anything.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void openActivityForResult(Class<?> clazz, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        startActivityForResult(new Intent(getActivity(), clazz), requestCode);
    }
}
