/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served by Maven Central).
 * A RecyclerView that
 * - shows the views given to addHeaderView above the rows of the app's adapter: setAdapter wraps
 *   the app's adapter and forwards its notifications (notifyDataSetChanged, notifyItem...) with
 *   the header offset, so the app's own positions stay 0-based;
 * - pulls to refresh: a downward drag of at least 40dp that starts at the top of the list (down,
 *   move..., up) calls LoadingListener.onRefresh() on release, once until refreshComplete();
 * - loads more: when the list has been scrolled so that the last row of the app's data is
 *   visible (checked in onScrolled, which RecyclerView also calls after a layout that changes the
 *   visible range, e.g. after scrollToPosition, and in onScrollStateChanged), it calls
 *   LoadingListener.onLoadMore() once until loadMoreComplete(). Rows that all fit on the screen
 *   (nothing to scroll) never load more.
 * Neither fires when switched off with setPullRefreshEnabled / setLoadingMoreEnabled (both on by
 * default). The progress styles and the arrow image are accepted and not shown.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** View types of the headers: HEADER_TYPE_BASE + header index, far from the app's types. */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE + 1000;
    private static final int PULL_DISTANCE_DP = 40;

    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mPullStartY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingMore = false;
        }
    }

    public void setRefreshProgressStyle(int style) {
        // accepted; the stand-in shows no refresh indicator
    }

    public void setLaodingMoreProgressStyle(int style) {
        // accepted; the stand-in shows no load-more indicator
    }

    public void setArrowImageView(int resId) {
        // accepted; the stand-in shows no pull arrow
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Wraps the app's adapter so that the headers come first. */
    @Override
    public void setAdapter(Adapter adapter) {
        WrapAdapter old = mWrapAdapter;
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (old != null) {
            old.release();
        }
    }

    // ---- pull to refresh -------------------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPullStartY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAtTop()) {
                    mPullStartY = -1;
                } else if (mPullStartY < 0 || ev.getY() < mPullStartY) {
                    mPullStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float pulled = mPullStartY < 0 ? 0 : ev.getY() - mPullStartY;
                mPullStartY = -1;
                float minDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (pulled >= minDistance && isAtTop() && mPullRefreshEnabled && !mRefreshing
                        && mLoadingListener != null) {
                    mRefreshing = true;
                    mLoadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPullStartY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    // ---- load more -------------------------------------------------------------------------

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        checkLoadMore();
    }

    private void checkLoadMore() {
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore) {
            return;
        }
        Adapter app = mWrapAdapter == null ? null : mWrapAdapter.mAppAdapter;
        int appCount = app == null ? 0 : app.getItemCount();
        if (appCount == 0) {
            return;
        }
        // only a list that has been scrolled: rows that all fit on the screen never load more
        if (!canScrollVertically(-1) && !canScrollHorizontally(-1)) {
            return;
        }
        int lastAppRow = mHeaderViews.size() + appCount - 1;
        if (findLastVisiblePosition() >= lastAppRow) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    // ---- header wrapping -------------------------------------------------------------------

    private static class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** Puts the headers before the app's rows and forwards everything else to the app's adapter. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mAppAdapter;

        private final AdapterDataObserver mForwarder = new AdapterDataObserver() {
            @Override public void onChanged() {
                notifyDataSetChanged();
            }

            @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        };

        WrapAdapter(Adapter appAdapter) {
            mAppAdapter = appAdapter;
            setHasStableIds(appAdapter.hasStableIds());
            appAdapter.registerAdapterDataObserver(mForwarder);
        }

        void release() {
            mAppAdapter.unregisterAdapterDataObserver(mForwarder);
        }

        private boolean isHeader(int position) {
            return position < mHeaderViews.size();
        }

        @Override public int getItemCount() {
            return mHeaderViews.size() + (mAppAdapter == null ? 0 : mAppAdapter.getItemCount());
        }

        @Override public int getItemViewType(int position) {
            if (isHeader(position)) {
                return HEADER_TYPE_BASE + position;
            }
            return mAppAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override public long getItemId(int position) {
            if (isHeader(position)) {
                return Long.MIN_VALUE + position;
            }
            return mAppAdapter.getItemId(position - mHeaderViews.size());
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int header = viewType - HEADER_TYPE_BASE;
            if (header >= 0 && header < mHeaderViews.size()) {
                View view = mHeaderViews.get(header);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
                return new HeaderHolder(view);
            }
            return mAppAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeader(position)) {
                mAppAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeader(position)) {
                mAppAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            }
        }

        @Override public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                mAppAdapter.onViewRecycled(holder);
            }
        }

        @Override public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                mAppAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                mAppAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAppAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAppAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
