package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The frame around the current view in HSPUiActivity: a top bar (the view's title, the view's own
 * button and a close button that closes every view) above the view. Each view starts with the bars
 * its URI asks for (_topbarShow, _topbarCloseShow, _gnbShow; shown unless "false") and an empty
 * title. The GNB (global navigation bar) is kept as a setting only: nothing in the SDK gives it
 * content. Called on the UI thread.
 */
public final class MainViewContainer {

	private String mTitle = "";
	private boolean mShowGnb = true;
	private boolean mShowTopBar = true;
	private boolean mShowClose = true;
	private View mTopBarButtonView;
	private ContentViewContainer mShownView;

	// The frame's views, while an activity shows it.
	private View mTopBar;
	private TextView mTitleView;
	private FrameLayout mButtonFrame;
	private Button mCloseButton;
	private FrameLayout mContentFrame;

	MainViewContainer() {
	}

	void attach(Activity activity) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout topBar = new LinearLayout(activity);
		topBar.setBackgroundColor(Color.DKGRAY);
		topBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentViewContainer view = ViewHistoryManager.getCurrentView();
				if (view != null) {
					view.onTopBarPressed();
				}
			}
		});
		mTitleView = new TextView(activity);
		mTitleView.setTextColor(Color.WHITE);
		topBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mButtonFrame = new FrameLayout(activity);
		topBar.addView(mButtonFrame);
		mCloseButton = new Button(activity);
		mCloseButton.setText(ResourceUtil.getString("hsp.common.close"));
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSPUiLauncher.getInstance().closeAllView();
			}
		});
		topBar.addView(mCloseButton);
		mTopBar = topBar;
		root.addView(topBar);

		mContentFrame = new FrameLayout(activity);
		root.addView(mContentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		activity.setContentView(root);
	}

	void detach() {
		if (mContentFrame != null) {
			mContentFrame.removeAllViews();
			mButtonFrame.removeAllViews();
		}
		mShownView = null;
		mTopBar = null;
		mTitleView = null;
		mButtonFrame = null;
		mCloseButton = null;
		mContentFrame = null;
	}

	/**
	 * Puts the view in the frame with the bars its URI asks for. A view that comes to the front
	 * starts with no title and no button of its own.
	 */
	void show(ContentViewContainer view) {
		HSPUiUri uri = view.getUiUri();
		mShowTopBar = !"false".equals(uri.getParameter("_topbarShow"));
		mShowClose = !"false".equals(uri.getParameter("_topbarCloseShow"));
		mShowGnb = !"false".equals(uri.getParameter("_gnbShow"));
		if (view != mShownView) {
			mShownView = view;
			mTitle = "";
			mTopBarButtonView = null;
		}
		refreshTopBar();
		updateContentView();
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title == null ? "" : title;
		refreshTopBar();
	}

	public void hideGnb() {
		mShowGnb = false;
	}

	public void showGnb() {
		mShowGnb = true;
	}

	public boolean isShowGnb() {
		return mShowGnb;
	}

	public void hideTopBar() {
		mShowTopBar = false;
		refreshTopBar();
	}

	public void showTopBar() {
		mShowTopBar = true;
		refreshTopBar();
	}

	public boolean isShowTopBar() {
		return mShowTopBar;
	}

	public void setTopBarButtonView(View view) {
		mTopBarButtonView = view;
		refreshTopBar();
	}

	/**
	 * Shows the current view's View again, after the view has replaced it.
	 */
	public void updateContentView() {
		ContentViewContainer view = ViewHistoryManager.getCurrentView();
		if (mContentFrame != null && view != null) {
			mContentFrame.removeAllViews();
			addTo(mContentFrame, view.getView());
		}
	}

	private void refreshTopBar() {
		if (mTopBar != null) {
			mTopBar.setVisibility(mShowTopBar ? View.VISIBLE : View.GONE);
			mTitleView.setText(mTitle);
			mCloseButton.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
			mButtonFrame.removeAllViews();
			addTo(mButtonFrame, mTopBarButtonView);
		}
	}

	private static void addTo(ViewGroup frame, View view) {
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			frame.addView(view);
		}
	}
}
