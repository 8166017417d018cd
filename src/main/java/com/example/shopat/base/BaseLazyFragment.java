/*
 * Calls lazyLoad each time the fragment becomes visible, through either a pager's user-visible
 * hint or show/hide, and records the state in isVisible.
 */
package com.example.shopat.base;

/**
 * 懒加载fragment：页面可见时才调用 lazyLoad()
 */
public abstract class BaseLazyFragment extends BaseFragment {

    //页面是否对用户可见
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (!hidden) {
            lazyLoad();
        }
    }

    /**
     * Runs on every change to visible, not just once, so implementations must handle repeated
     * calls.
     */
    protected abstract void lazyLoad();
}
