package com.ixrorio.hsp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.ViewRecycleUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * ContentViewContainer 는 컨텐츠 View를 구현하기 위한 골격클래스이다.
 * 
 */
public abstract class ContentViewContainer extends BaseViewContainer {

	private static final String TAG = "ContentViewContainer";

	private final Map<String, String> mResult = new HashMap<String, String>();

	private final HSPUiUri mUiUri;
	private final HSPUiUri mPreviousView;
	private final String mReturnViewAction;

	/**
	 * The previous view is read from ViewHistoryManager once, here, so it reflects the history at
	 * creation time.
	 */
	protected ContentViewContainer(HSPUiUri uri) {
		mUiUri = uri;
		mPreviousView = ViewHistoryManager.getPreviousView();
		// returnView 파라미터는 보관한 뒤 URI 에서 제거한다.
		mReturnViewAction = mUiUri.getParameter("returnView");
		// Removed after saving, so getUiUri never exposes returnView. getReturnViewAction returns
		// the saved value, which may be null.
		mUiUri.setParameter("returnView", null);
	}

	/**
	 * View 가 닫히면서 Caller View 에게 전달할 수 있는 파라미터를 추가한다.
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            값
	 */
	protected final void addResult(String key, String value) {
		synchronized (lock) {
			Log.v(TAG, "addResult()");

			// Results added after closing are dropped. A repeated key overwrites the earlier
			// value.
			if (!isClosed()) {
				mResult.put(key, value);
			}
		}
	}

	/**
	 * 모든 View를 닫는다.
	 */
	protected final void closeAllView() {
		synchronized (lock) {
			Log.v(TAG, "closeAllView()");

			if (!isClosed()) {
				// State moves to REQUEST_CLOSE before the launcher is asked, so repeated calls
				// while closing are ignored.
				setState(ViewState.REQUEST_CLOSE);

				HSPUiLauncher.getInstance().closeAllView();
			}
		}
	}

	/**
	 * 현재 View를 닫는다.
	 */
	protected final void closeView() {
		synchronized (lock) {
			Log.v(TAG, "closeView()");

			if (isRunning()) {
				setState(ViewState.REQUEST_CLOSE);

				HSPUiLauncher.getInstance().closeCurrentView();
			}
		}
	}

	/**
	 * 이전 View의 정보가 필요할 경우 호출하면 이전 View에 대한 정보를 HSPUiUri형태로 반환한다.
	 * 
	 * @return 이전 View
	 */
	protected final HSPUiUri getPreviousView() {
		return mPreviousView;
	}

	/**
	 * View가 닫히면서 Caller View에게 전달할 결과 정보를 반환한다.
	 * 
	 * @return 결과
	 */
	final Map<String, String> getResult() {
		synchronized (lock) {
			// Returns the live map, not a copy. The lock covers only this read, so callers see
			// later additions.
			return mResult;
		}
	}

	/**
	 * 생성시 URI 에 있던 returnView 파라미터의 값을 반환한다.
	 * 
	 * @return returnView 값
	 */
	protected final String getReturnViewAction() {
		return mReturnViewAction;
	}

	/**
	 * View의 title을 반환한다.
	 * 
	 * @return Title
	 */
	protected final String getTitle() {
		synchronized (lock) {
			Log.v(TAG, "getTitle()");

			// Callers get an empty string, never null, once the view is closed.
			String title = "";

			if (!isClosed()) {
				title = HSPUiLauncher.getInstance().getMainViewContainer()
						.getTitle();
			}

			return title;
		}
	}

	/**
	 * 생성시 입력한 URI 값을 반환한다.
	 * 
	 * @return HSPUiUri
	 */
	protected final HSPUiUri getUiUri() {
		return mUiUri;
	}

	/**
	 * View를 닫기 위해 호출한다.
	 */
	final void handleCloseView() {
		synchronized (lock) {
			Log.v(TAG, "handleCloseView()");

			if (mState != ViewState.CLOSED) {
				// Pauses first, so onPause always runs before onClose.
				handlePauseView();

				onClose();
				// CLOSED is set only after onClose returns, so onClose still runs in the earlier
				// state. Once CLOSED, setView ignores new views and later calls here do nothing.
				setState(ViewState.CLOSED);

				HSPLoginService.enableSuspend();
				ViewRecycleUtil.recursiveRecycle(mView);
				System.gc();
			}
		}
	}

	/**
	 * View 생성시 호출한다.
	 */
	final void handleCreateView() {
		synchronized (lock) {
			Log.v(TAG, "handleCreateView()");

			if (mState != ViewState.CREATED && !isClosed()) {
				// State is set before onCreate, so a nested call from onCreate does nothing. Pause
				// and resume follow the same order.
				setState(ViewState.CREATED);
				onCreate();
			}
		}
	}

	/**
	 * View 초기화시 호출한다.
	 */
	final void handleInitView() {
		synchronized (lock) {
			Log.v(TAG, "handleInitView()");

			// Only a view that was never initialised moves to INIT.
			if (mState == ViewState.NOT_INIT) {
				setState(ViewState.INIT);
			}
		}
	}

	/**
	 * view 가 pause 상태가 되면 호출한다.
	 */
	final void handlePauseView() {
		synchronized (lock) {
			Log.v(TAG, "handlePauseView()");

			if (mState != ViewState.PAUSED && !isClosed()) {
				setState(ViewState.PAUSED);
				onPause();
			}
		}
	}

	/**
	 * View 가 resume 상태가 되면 호출한다.
	 */
	final void handleResumeView() {
		synchronized (lock) {
			Log.v(TAG, "handleResumeView()");
			if (mState != ViewState.RESUMED && !isClosed()) {
				setState(ViewState.RESUMED);
				onResume();
			}
		}
	}

	/**
	 * Gnb - Global navigation bar를 Visible 하지 않도록 설정한다.
	 */
	protected final void hideGnb() {
		synchronized (lock) {
			Log.v(TAG, "hideGnb()");

			if (!isClosed()) {
				// The bar changes at once only while resumed. The URI parameter records the choice
				// in any state.
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer()
							.hideGnb();
				}

				mUiUri.setParameter("_gnbShow", "false");
			}

		}
	}

	/**
	 * Top bar 를 Visible 하지 않도록 설정한다.
	 */
	protected final void hideTopBar() {
		synchronized (lock) {
			Log.v(TAG, "hideTopBar()");

			if (!isClosed()) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer()
							.hideTopBar();
				}

				mUiUri.setParameter("_topbarShow", "false");
			}
		}
	}

	/**
	 * Gnb -Global navigation bar가 Visible 한지 여부를 알려준다.
	 * 
	 * @return Gnb visibility 여부
	 */
	protected final boolean isShowGnb() {
		synchronized (lock) {
			Log.v(TAG, "isShowGnb()");

			boolean result = false;

			if (!isClosed()) {
				result = HSPUiLauncher.getInstance().getMainViewContainer()
						.isShowGnb();
			}

			return result;
		}
	}

	/**
	 * Top bar 가 Visible 한지 여부를 알려준다.
	 * 
	 * @return Top bar visibility 여부
	 */
	protected final boolean isShowTopBar() {
		synchronized (lock) {
			Log.v(TAG, "isShowTopBar()");

			boolean result = false;

			if (!isClosed()) {
				result = HSPUiLauncher.getInstance().getMainViewContainer()
						.isShowTopBar();
			}

			return result;
		}
	}

	/**
	 * Android Activity에서 흔히 사용하는 startActivityForResult()를 사용할 경우,<br>
	 * Request를 보낸 Scene의 onActivityResult()가 호출된다.
	 * 
	 * @param requestCode
	 *            requestCode
	 * @param resultCode
	 *            resultCode
	 * @param data
	 *            intent
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	/**
	 * 사용자의 Back key를 가로채기 위해 호출된다.
	 * 
	 */
	protected void onBackButtonPressed() {
		synchronized (lock) {
			Log.v(TAG, "onBackButtonPressed()");

			// On the first view outside NeGame, the user must confirm. The cancel button has no
			// listener and keeps the view open.
			if (ViewHistoryManager.isFirstView()
					&& !HSPServiceDomain.isNeGame()) {
				DialogManager.showAlertDialogWithOkCancelButton(
						ResourceUtil.getString("hsp.common.backtogame"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Runs later on the dialog callback and takes the lock again
								// through closeView.
								closeView();
							}
						}, null);

			} else {
				closeView();
			}
		}
	}

	/**
	 * Top bar 가 touch 되었을 경우, 하위 viewcontainer 가 해당 이벤트를 받는다.
	 * 
	 */
	protected void onTopBarPressed() {
		synchronized (lock) {
			Log.v(TAG, "onTopBarPressed()");

			if (mView instanceof ScrollView) {
				Log.v(TAG, "onTopBarPressed() 1");
				((ScrollView) mView).scrollTo(0, 0);
			} else if (mView instanceof ListView) {
				Log.v(TAG, "onTopBarPressed() 2");
				((ListView) mView).setSelection(1);
			} else if (mView instanceof ViewGroup) {
				Log.v(TAG, "onTopBarPressed() 3");
				ViewGroup viewGroup = (ViewGroup) mView;
				int size = viewGroup.getChildCount();
				for (int i = 0; i < size; i++) {
					View childView = viewGroup.getChildAt(i);
					if (childView instanceof ScrollView) {
						Log.v(TAG, "onTopBarPressed() 4");
						((ScrollView) childView).scrollTo(0, 0);
						return;
					} else if (childView instanceof ListView) {
						Log.v(TAG, "onTopBarPressed() 5");
						((ListView) childView).setSelection(1);
						return;
					}
				}
			}
		}
	}

	/**
	 * View의 타이틀 String 설정한다.
	 * 
	 * @param title
	 *            Title
	 */
	protected final void setTitle(String title) {
		synchronized (lock) {
			Log.v(TAG, "setTitle()");

			// Unlike the bar settings, a title set while not resumed is not stored anywhere and is
			// lost.
			if (!isClosed() && mState == ViewState.RESUMED) {
				HSPUiLauncher.getInstance().getMainViewContainer()
						.setTitle(title);
			}
		}
	}

	/**
	 * Top bar 에 표시될 버튼 view를 설정한다.
	 * 
	 * @param topbarView
	 *            Top bar 에 표시될 View
	 */
	protected final void setTopBarButtonView(View topbarView) {
		synchronized (lock) {
			Log.v(TAG, "setTopBarButtonView()");

			if (!isClosed()) {
				HSPUiLauncher.getInstance().getMainViewContainer()
						.setTopBarButtonView(topbarView);
			}
		}
	}

	/**
	 * ContentView 를 설정한다.
	 * 
	 * @param view
	 *            ContentView
	 */
	@Override
	protected final void setView(View view) {
		synchronized (lock) {
			Log.v(TAG, "setView()");

			if (mState != ViewState.CLOSED) {
				// A null view throws NullPointerException here.
				view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

				// The main container is refreshed only when a view is replaced. The first setView
				// does not notify it.
				if (getView() != null) {
					super.setView(view);
					HSPUiLauncher.getInstance().getMainViewContainer()
							.updateContentView();
				} else {
					super.setView(view);
				}
			}
		}
	}

	/**
	 * Gnb - Global navigation bar를 Visible 하도록 설정한다.
	 * 
	 */
	protected final void showGnb() {
		synchronized (lock) {
			Log.v(TAG, "showGnb()");

			if (!isClosed()) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer()
							.showGnb();
				}

				mUiUri.setParameter("_gnbShow", "true");
			}
		}
	}

	/**
	 * Top bar 를 Visible 하도록 설정한다.
	 * 
	 */
	protected final void showTopBar() {
		synchronized (lock) {
			Log.v(TAG, "showTopBar()");

			if (!isClosed()) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer()
							.showTopBar();
				}

				mUiUri.setParameter("_topbarShow", "true");
			}
		}
	}

	/**
	 * Android Activity에서 흔히 사용하는 startActivityForResult()를 사용할 때 사용한다.
	 * 
	 * @param intent
	 *            intent
	 * @param requestCode
	 *            requestCode
	 */
	protected final void startActivityForResult(Intent intent, int requestCode) {
		synchronized (lock) {
			Log.v(TAG, "startActivityForResult() " + intent);

			// Requests made after closing are dropped, so onActivityResult will not be called for
			// them.
			if (!isClosed()) {
				HSPUiLauncher.getInstance().startActivityForResult(intent,
						requestCode);
			}
		}
	}
}
