/*
 * Base for presenters: it holds one view reference and a CompositeDisposable of RxJava
 * subscriptions. attachView stores the view, addDisposable adds each subscription to the
 * composite, and detachView drops the view and clears the composite.
 */
package com.soldalix.lockforelectricity.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V> {

    public V mViewRef;

    public CompositeDisposable mCompositeDisposable;

    public void addDisposable(Disposable disposable) {
        // A disposed composite would dispose anything added to it, so a new one comes from
        // setCompositeDisposable both when none exists yet and when the old one is disposed.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = setCompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public abstract CompositeDisposable setCompositeDisposable();

    public void attachView(V view){
        mViewRef = view;
    }

    /**
     * Returns null after detachView or before attachView; isViewAttach lets callers test for this
     * first.
     */
    public V getView() {
        if(mViewRef != null) {
            return mViewRef;
        }
        return null;
    }

    public boolean isViewAttach() {
        return mViewRef != null;
    }

    public void detachView() {
        if(mViewRef != null) {
            mViewRef = null;
        }
        if(mCompositeDisposable != null) {
            // clear disposes the held subscriptions but leaves the composite usable, so
            // addDisposable can keep adding to it after a later attachView.
            mCompositeDisposable.clear();
        }
    }
}
