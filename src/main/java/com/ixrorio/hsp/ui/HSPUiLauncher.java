package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the SDK's screens. Listeners hear when the screens show, hide and close.
 * <p>
 * launch creates the view named by the URI's class through its (HSPUiUri) constructor and puts it
 * on top of the history (ViewHistoryManager); the views show one at a time in HSPUiActivity, which
 * the launcher starts with the first view and finishes when the last one closes. While it is up,
 * ResourceUtil.getActivity() is that activity, so dialogs and activities started for a result go
 * through it. A view is created when the activity first shows it, resumed and paused with the
 * activity, and closed when it leaves the history; each close is told to ViewEventManager.
 * <p>
 * Views change on the UI thread only. launch, closeCurrentView and closeAllView may be called from
 * any thread: from another thread the work is posted to the UI thread.
 */
public class HSPUiLauncher {

	public interface HSPUiEventListener {
		void onShow();

		void onHide();

		void onClose();

		void onRotate(int deviceOrientation);

		void onUserInteraction();
	}

	private static final String TAG = "HSPUiLauncher";
	private static final String DOMAIN = "UILAUNCHER";
	private static final int INVALID_URI = -2130657280;

	private static final HSPUiLauncher sInstance = new HSPUiLauncher();

	private final List<HSPUiEventListener> mUiEventListeners = new CopyOnWriteArrayList<HSPUiEventListener>();
	private final MainViewContainer mMainViewContainer = new MainViewContainer();

	private Activity mActivity;
	private boolean mActivityStarting;
	private boolean mResumed;
	private boolean mOpen;
	private Context mGameContext;

	private HSPUiLauncher() {
	}

	public static HSPUiLauncher getInstance() {
		return sInstance;
	}

	public void addUiEventListener(HSPUiEventListener listener) {
		mUiEventListeners.add(listener);
	}

	public void removeUiEventListener(HSPUiEventListener listener) {
		mUiEventListeners.remove(listener);
	}

	public MainViewContainer getMainViewContainer() {
		return mMainViewContainer;
	}

	/**
	 * Opens the screen. Fails at once when the URI is null or names no ContentViewContainer class.
	 * The parameter _closecurrentview=true closes the current view first, and so does a current
	 * view whose URI says _history=false.
	 */
	public HSPResult launch(final HSPUiUri uri) {
		Log.d(TAG, "launch() " + uri);
		final Class<? extends ContentViewContainer> viewClass;
		try {
			viewClass = Class.forName(uri.getClassName()).asSubclass(ContentViewContainer.class);
		} catch (Exception e) {
			Log.e(TAG, "no view for " + uri, e);
			return HSPResult.getResult(DOMAIN, INVALID_URI, "no view for " + uri);
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return show(viewClass, uri);
		}
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				show(viewClass, uri);
			}
		});
		return HSPResult.getSuccessResult(DOMAIN);
	}

	public void closeCurrentView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				close(ViewHistoryManager.pop());
				update();
			}
		});
	}

	public void closeAllView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the views open now: a view launched while these close stays.
				ContentViewContainer[] views = new ContentViewContainer[ViewHistoryManager.size()];
				for (int i = 0; i < views.length; i++) {
					views[i] = ViewHistoryManager.pop();
				}
				for (ContentViewContainer view : views) {
					close(view);
				}
				update();
			}
		});
	}

	/**
	 * The URI of the current view, or null when no screen is open.
	 */
	public HSPUiUri getCurrentView() {
		ContentViewContainer view = ViewHistoryManager.getCurrentView();
		return view == null ? null : view.getUiUri();
	}

	public boolean isShow() {
		return ViewHistoryManager.size() > 0;
	}

	/**
	 * Starts the activity from the SDK's screen, whose result goes to the current view.
	 */
	public void startActivityForResult(final Intent intent, final int requestCode) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					mActivity.startActivityForResult(intent, requestCode);
				} else {
					Log.w(TAG, "no screen to start " + intent + " from");
				}
			}
		});
	}

	private HSPResult show(Class<? extends ContentViewContainer> viewClass, HSPUiUri uri) {
		ContentViewContainer current = ViewHistoryManager.getCurrentView();
		if (current != null) {
			if ("true".equals(uri.getParameter("_closecurrentview"))
					|| "false".equals(current.getUiUri().getParameter("_history"))) {
				close(ViewHistoryManager.pop());
			} else if (current.mState == ViewState.RESUMED) {
				current.handlePauseView();
			}
		}
		HSPResult result;
		try {
			ContentViewContainer view = viewClass.getConstructor(HSPUiUri.class).newInstance(uri);
			view.handleInitView();
			ViewHistoryManager.push(view);
			result = HSPResult.getSuccessResult(DOMAIN);
		} catch (Exception e) {
			Log.e(TAG, "cannot create " + uri, e);
			result = HSPResult.getResult(DOMAIN, INVALID_URI, "cannot create " + uri);
		}
		update();
		return result;
	}

	private void close(ContentViewContainer view) {
		if (view != null) {
			view.handleCloseView();
			ViewEventManager.onCloseView(view.getUiUri());
		}
	}

	/**
	 * Brings the screen in line with the history: the current view shows while the activity is
	 * resumed, the activity is started for the first view and finished after the last.
	 */
	private void update() {
		ContentViewContainer view = ViewHistoryManager.getCurrentView();
		if (view == null) {
			if (mOpen) {
				mOpen = false;
				mActivityStarting = false;
				if (mActivity != null) {
					mMainViewContainer.detach();
					mActivity.finish();
					mActivity = null;
					mResumed = false;
				}
				if (mGameContext != null) {
					ResourceUtil.initialize(mGameContext);
					mGameContext = null;
				}
				for (HSPUiEventListener listener : mUiEventListeners) {
					listener.onClose();
				}
			}
			return;
		}
		mOpen = true;
		if (mActivity == null) {
			if (!mActivityStarting) {
				mActivityStarting = true;
				Context context = ResourceUtil.getContext();
				Intent intent = new Intent(context, HSPUiActivity.class);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		} else if (mResumed && view.mState != ViewState.RESUMED) {
			if (view.mState == ViewState.INIT) {
				// In front before onCreate, so what onCreate sets on the bars stays.
				mMainViewContainer.show(view);
				view.handleCreateView();
			}
			mMainViewContainer.show(view);
			view.handleResumeView();
		}
	}

	void onActivityCreate(Activity activity) {
		if (ViewHistoryManager.size() == 0) {
			activity.finish();
			return;
		}
		mActivity = activity;
		mActivityStarting = false;
		if (mGameContext == null) {
			mGameContext = ResourceUtil.getActivity() != null ? ResourceUtil.getActivity() : ResourceUtil.getContext();
		}
		ResourceUtil.initialize(activity);
		mMainViewContainer.attach(activity);
	}

	void onActivityResume(Activity activity) {
		if (activity == mActivity) {
			mResumed = true;
			for (HSPUiEventListener listener : mUiEventListeners) {
				listener.onShow();
			}
			update();
		}
	}

	void onActivityPause(Activity activity) {
		if (activity == mActivity) {
			mResumed = false;
			ContentViewContainer view = ViewHistoryManager.getCurrentView();
			if (view != null && view.mState == ViewState.RESUMED) {
				view.handlePauseView();
			}
			for (HSPUiEventListener listener : mUiEventListeners) {
				listener.onHide();
			}
		}
	}

	void onActivityDestroy(Activity activity) {
		if (activity == mActivity) {
			mMainViewContainer.detach();
			mActivity = null;
			mResumed = false;
		}
	}

	void onBackPressed() {
		ContentViewContainer view = ViewHistoryManager.getCurrentView();
		if (view != null) {
			view.onBackButtonPressed();
		}
	}

	void onActivityResult(int requestCode, int resultCode, Intent data) {
		ContentViewContainer view = ViewHistoryManager.getCurrentView();
		if (view != null) {
			view.onActivityResult(requestCode, resultCode, data);
		}
	}
}
