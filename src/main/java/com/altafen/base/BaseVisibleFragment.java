/*
 * Fragment that creates its view once and delays initData until the view is ready and the page is
 * visible to the user. onCreateView and setUserVisibleHint both update the flags and call
 * lazyLoad, because the visibility hint may arrive before or after the view exists. Subclasses set
 * mHasLoadedOnce after a successful load to stop further calls.
 */
package com.altafen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment：布局准备好且对用户可见时才 initData，加载成功后子类置 mHasLoadedOnce
 */
public abstract class BaseVisibleFragment extends BaseFragment {

    /** 数据已加载过 */
    protected boolean mHasLoadedOnce;
    /** 布局已准备好 */
    protected boolean isPrepared;
    /** 对用户可见 */
    protected boolean isVisible;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view must be detached from its previous parent first, since a view that still
        // has a parent cannot be added again.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, rootView);
        // Unlike BaseFragment, initData is not called here; lazyLoad calls it once the visibility
        // check passes.
        initComponent();
        addListener();
        isPrepared = true;
        isVisible = getUserVisibleHint();
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad() {
        // Until a subclass sets mHasLoadedOnce, initData runs again every time the page becomes
        // visible.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initData();
        }
    }
}
