/*
 * Wraps a ListView with a text header that shows refresh status and a text footer that shows
 * load-more status. A downward drag longer than a sixth of the view's height, started while the
 * first row is visible, calls refresh(). Scrolling the last row into view calls loadMore(). Each
 * of these sets a busy flag and hands off to its listener. The caller must clear the flags when
 * its request ends, with onRefreshComplete, onLoadComplete, setResultSize or onFail; until then no
 * further refresh or load fires.
 */
package com.evmelor.view.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分页列表：顶部下拉刷新（OnRefreshListener），滑到底部加载更多（OnLoadListener）。
 * setResultSize 传入本批条数，少于 pageSize 即表示没有更多。
 */
public class AutoListView2 extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private final TextView header;
	private final TextView footer;
	private int pageSize = 10;
	private boolean isRefreshing;
	private boolean isLoading;
	/**
	 * Set by setResultSize when a batch comes back shorter than pageSize. While it is true,
	 * loadMore does nothing, and only a later full batch clears it.
	 */
	private boolean isLoadFull;
	/**
	 * Holds the Y of a touch-down made while the list was at its top, or -1 so that the release
	 * cannot trigger a refresh.
	 */
	private float downY = -1;

	public AutoListView2(Context context) {
		super(context);
		header = addText(context, true);
		footer = addText(context, false);
		// The header stays hidden until refresh() shows it, and onRefreshComplete hides it again.
		header.setVisibility(GONE);
		setOnScrollListener(this);
	}

	private TextView addText(Context context, boolean top) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 20, 0, 20);
		text.setTextColor(Color.GRAY);
		// Both views are added as non-selectable header and footer rows, so the adapter count
		// includes them; setResultSize and onScroll both allow for those two extra rows.
		if (top)
			addHeaderView(text, null, false);
		else
			addFooterView(text, null, false);
		return text;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		header.setVisibility(GONE);
	}

	public void onLoadComplete() {
		isLoading = false;
	}

	/** 请求失败：结束刷新或加载，底部提示失败，滑到底部可再次加载 */
	public void onFail() {
		onRefreshComplete();
		isLoading = false;
		footer.setText("加载失败");
	}

	/** 本批数据条数：少于每页条数即已全部加载 */
	public void setResultSize(int resultSize) {
		isLoading = false;
		isLoadFull = resultSize < pageSize;
		// getAdapter() returns the wrapping adapter, which counts the header and footer, so count
		// - 2 is the number of data rows. Example: with pageSize 10 and a batch of 4, the load is
		// full; the footer reads all-loaded if any rows exist, or no-data if the list is empty.
		footer.setText(isLoadFull ? (getAdapter().getCount() - 2 > 0 ? "已加载全部" : "暂无数据") : "更多");
	}

	/** 下拉刷新 */
	public void refresh() {
		if (isRefreshing || onRefreshListener == null)
			return;
		isRefreshing = true;
		header.setText("正在刷新...");
		header.setVisibility(VISIBLE);
		onRefreshListener.onRefresh();
	}

	/** 加载下一页 */
	public void loadMore() {
		// Loading is blocked while a refresh is running, so a refresh and a page load never
		// overlap.
		if (isLoading || isRefreshing || isLoadFull || onLoadListener == null)
			return;
		isLoading = true;
		footer.setText("正在加载...");
		onLoadListener.onLoad();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The pull is armed only if the touch starts while the first visible position is 0,
			// the header row.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Example: on a list 1200px high, the finger must travel more than 200px downward
			// before release.
			if (downY >= 0 && ev.getY() - downY > getHeight() / 6)
				refresh();
			downY = -1;
			break;
		}
		// The event is still passed to ListView, so normal scrolling and clicks are not affected.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header and footer, so a value above 2 means at least one
		// data row exists. The footer coming into view is what triggers loadMore.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 2)
			loadMore();
	}
}
