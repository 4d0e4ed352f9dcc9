/*
 * Opens and closes the SDK's screens, once through the Unity bridge and once by calling the
 * launcher, factory and event manager directly. A screen is registered under an action name with a
 * view class and default parameters, and getUiUri then hands out a copy that takes its own
 * parameters and can be launched. The launcher shows the screen on an activity and reports show
 * and close to Unity, while the event manager tells each close listener which URI closed.
 */
package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;

import example.NoticeView;
import example.UnityHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's screens: URIs, the launcher and close events, through the bridge where Unity uses them. */
@RunWith(RobolectricTestRunner.class)
public class UiBridgeTest {

	@Before
	public void start() throws Exception {
		UnityHost.start();
		// Every test here needs an instance created first.
		call("hsp_core_createInstance 10101 game10101 key HSPCallback");
	}

	@Test
	public void aScreenOpensByUriAndCloses() throws Exception {
		// The bridge returns an int handle for the registered URI, and later calls address the URI
		// by that number.
		int uri = (Integer) call("hsp_uiFactory_registerUiUri test.notice " + NoticeView.class.getName() + " _gnbShow=false");
		call("hsp_uiUri_setParameter " + uri + " message \"hello from the test\"");
		assertEquals(true, call("hsp_uiLauncher_launch " + uri));
		waitFor("hsp_uiLauncher_uiEventListener_onShow");
		assertEquals(true, call("hsp_uiLauncher_isShow"));
		int current = (Integer) call("hsp_uiLauncher_getCurrentView");
		assertEquals("test.notice", call("hsp_uiUri_getAction " + current));
		Activity screen = ResourceUtil.getActivity();
		ArrayList<View> shown = new ArrayList<View>();
		// The text given as a parameter must appear once, visible, among the activity's views, so
		// the parameter reached the NoticeView.
		screen.getWindow().getDecorView().findViewsWithText(shown, "hello from the test", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).isShown());

		call("hsp_uiLauncher_closeAllView");
		waitFor("hsp_uiLauncher_uiEventListener_onClose");
		assertEquals(false, call("hsp_uiLauncher_isShow"));
		// Closing all views finishes the activity.
		assertTrue(screen.isFinishing());

		// String is not a view class, so launching it returns false.
		int noView = (Integer) call("hsp_uiFactory_registerUiUri test.noview java.lang.String \"\"");
		assertEquals(false, call("hsp_uiLauncher_launch " + noView));
	}

	@Test
	public void anUnknownNameGivesNoUriAndEachUriIsACopy() throws Exception {
		// An unknown action name gives -1 rather than a handle.
		assertEquals(-1, call("hsp_uiFactory_getUiUri no.such.screen"));

		HSPUiFactory.registerUiUri("test.copy", NoticeView.class.getName(), "_history=false");
		HSPUiUri first = HSPUiFactory.getUiUri("test.copy");
		first.setParameter("message", "changed");
		HSPUiUri second = HSPUiFactory.getUiUri("test.copy");
		assertNotSame(first, second);
		assertNull(second.getParameter("message"));
		// The copy has none of the first copy's changes but keeps the registered _history default.
		assertEquals("false", second.getParameter("_history"));
	}

	@Test
	public void closeListenersHearEachClosedUriAndMayRemoveThemselves() {
		final List<HSPUiUri> once = new ArrayList<HSPUiUri>();
		final List<HSPUiUri> all = new ArrayList<HSPUiUri>();
		// This listener removes itself while being notified, so it hears only one close.
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			@Override
			public void onCloseView(HSPUiUri closedUri) {
				ViewEventManager.removeCloseViewEventListener(this);
				once.add(closedUri);
			}
		});
		ViewEventManager.CloseViewEventListener staying = new ViewEventManager.CloseViewEventListener() {
			@Override
			public void onCloseView(HSPUiUri closedUri) {
				all.add(closedUri);
			}
		};
		ViewEventManager.addCloseViewEventListener(staying);

		HSPUiFactory.registerUiUri("test.close", NoticeView.class.getName(), "");
		HSPUiUri first = HSPUiFactory.getUiUri("test.close");
		HSPUiUri second = HSPUiFactory.getUiUri("test.close");
		// Launching a URI with _closecurrentview true closes the view shown at that time, here
		// first's.
		second.setParameter("_closecurrentview", "true");
		HSPUiUri third = HSPUiFactory.getUiUri("test.close");
		HSPUiLauncher launcher = HSPUiLauncher.getInstance();
		launcher.launch(first);
		launcher.launch(second);
		launcher.launch(third);
		launcher.closeAllView();
		ViewEventManager.removeCloseViewEventListener(staying);

		assertEquals(Arrays.asList(first), once);
		// first closes when second opens; closeAll then closes third, then second, newest first.
		// The self-removing listener heard only first, and its removal did not keep staying from
		// hearing that same close.
		assertEquals(Arrays.asList(first, third, second), all);
		assertFalse(launcher.isShow());
	}
}
