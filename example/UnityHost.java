package example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import com.android.vending.billing.StandInBillingService;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.unityPlugin.HSPUnityPluginActivity;
import com.nhncorp.mobilesec.litmus.Litmus;
import com.unity3d.player.UnityPlayer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import standin.server.StandInServer;

/**
 * Plays Unity's part: starts the stand-in server and HSPUnityPluginActivity under Robolectric, then
 * runs a script, one call a line:
 * <pre>
 * hsp_&lt;name&gt; arg ...   calls that bridge method; "" is an empty string, "a b" keeps its space,
 *                     arrays are comma lists, ${server} is the stand-in's base URL and
 *                     ${reply.K} the K-th '$'-separated field of the last reply waited for
 * wait &lt;reply&gt;        runs the main looper until Unity gets that reply
 * click &lt;text&gt;        clicks that button of the dialog on screen, else that link or form button of
 *                     the web page on screen, else that button of the screen
 * type &lt;field&gt; &lt;text&gt; fills that field of the web page's form, for the next click on its button
 * pick &lt;n&gt;           picks the item at position n (from 0) of the list or grid on screen
 * insert &lt;uri&gt; k=v ... puts a row into the device's contacts or media (DeviceProvider), e.g.
 *                     insert content://com.android.contacts/data/phones display_name=Kim data1=010-1 data2=2
 * install &lt;package&gt;  installs that app (with a launcher activity) on the device
 * broadcast &lt;action&gt; k=v ... sends the app that broadcast with those string extras
 * server &lt;m&gt; arg ... calls a method of the stand-in server (e.g. launching.setStatus)
 * </pre>
 * Each service the program starts handles its intent at once (the push library's hand-overs).
 * Run: mvn -q test -Dtest=UnityHost -Dsurefire.failIfNoSpecifiedTests=false -Dscript=example/core.txt
 * Tests use the same steps through the static methods.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	private static final long WAIT_MS = 60000;

	private static StandInServer sServer;
	private static int sReplyCursor;
	private static Dialog sShownDialog;
	private static String[] sLastReply = new String[0];
	/** The activities started so far, in order. */
	public static final List<Intent> startedActivities = new ArrayList<Intent>();
	/** The activities shown, and the requests of theirs for a result of an IntentSender that were answered. */
	private static final List<Activity> sActivities = new ArrayList<Activity>();
	/** The activities started and not yet destroyed. */
	private static final List<ActivityController<? extends Activity>> sStarted = new ArrayList<ActivityController<? extends Activity>>();
	private static final List<ShadowActivity.IntentSenderRequest> sAnswered = new ArrayList<ShadowActivity.IntentSenderRequest>();
	private static final Map<String, String> sTyped = new HashMap<String, String>();
	private static WebView sPageView;
	private static String sPageUrl;
	private static Page sPage;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "example/core.txt");
		start();
		for (String line : Files.readAllLines(Paths.get(script))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			Object ret = call(line);
			if (ret != null)
				System.out.println("= " + ret);
		}
	}

	/**
	 * Starts a new stand-in server, on the ports of the one before it (whose addresses the SDK may
	 * keep), and the Unity activity; returns the server.
	 */
	public static StandInServer start() throws IOException, ReflectiveOperationException, InterruptedException {
		int httpPort = 0, mashupPort = 0;
		if (sServer != null) {
			httpPort = sServer.getPort();
			mashupPort = sServer.mashup.getPort();
			sServer.stop();
		}
		sServer = new StandInServer(httpPort, mashupPort);
		newProcess();
		// An installed game is signed (the SDK logs the key hash for Facebook).
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] { new Signature("0123") };
		// The device: its address book and gallery (DeviceProvider), its storage mounted.
		Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(DeviceProvider.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app was installed with the permissions its manifest asks for.
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
					.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		sActivities.clear();
		sStarted.clear();
		sActivities.add(Robolectric.buildActivity(HSPUnityPluginActivity.class).setup().get());
		// The device's Google Play: its billing service (a stand-in, unpaid) answers the SDK's bind.
		Intent billing = new Intent(StandInBillingService.BIND_ACTION).setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", "InAppBillingService"),
				new StandInBillingService(RuntimeEnvironment.getApplication()));
		// The Nelo log library sends to this machine, before and after launching.
		HSPConfiguration.getInstance(UnityPlayer.currentActivity).setConfigurationItem("HSP_NELO_SERVER_ADDRESS",
				sServer.getHostPort());
		// The install tracking server and the marketing SDK's API are this machine's too.
		HSPConfiguration.getInstance(UnityPlayer.currentActivity).setConfigurationItem("HSP_HCL_SERVER_ADDRESS",
				"http://" + sServer.getHostPort());
		ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
		app.metaData = app.metaData == null ? new Bundle() : app.metaData;
		// The app runs in its own process, named after its package, as on a device (Robolectric leaves
		// the name out when the manifest gives the application meta-data).
		RuntimeEnvironment.getApplication().getApplicationInfo().processName = packageName;
		app.metaData.putString("com.milevo.marketing.sdk.API_HOST", "http://" + sServer.getHostPort());
		sReplyCursor = UnityPlayer.getMessages().size();
		return sServer;
	}

	/**
	 * The SDK keeps its state in static fields, which outlive a test (Robolectric runs the tests of a
	 * class in one process): what a test would find of the one before it is set back as a new
	 * process of the game has it (no SDK created, nobody logged in, no launching information, no
	 * ranking boards cached); the device's Google Play answers unpaid and Litmus finds nothing.
	 */
	private static void newProcess() throws ReflectiveOperationException {
		Object[][] fields = { { HSPCore.class, "sInstance", null }, { HSPSilosService.class, "mSilosConnectorApi", null },
				{ LncInfoManager.class, "sInfo", new JSONObject() }, { HSPLaunchingService.class, "sLoadedAt", -1L },
				{ Class.forName("com.ixrorio.hsp.HSPCacheManager"), "sCacheStart", -1L } };
		for (Object[] field : fields) {
			Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
			f.setAccessible(true);
			f.set(null, field[2]);
		}
		StandInBillingService.setPaid(false);
		Litmus.setFound();
	}

	/** Runs one script line; returns what a bridge method returned. */
	public static Object call(String line) throws Exception {
		line = line.replace("${server}", sServer.getBaseUrl());
		for (int k = sLastReply.length; k >= 1; k--)
			line = line.replace("${reply." + k + "}", sLastReply[k - 1]);
		List<String> words = split(line);
		String command = words.get(0);
		List<String> args = words.subList(1, words.size());
		if (command.equals("wait"))
			return waitFor(args.get(0));
		if (command.equals("click")) {
			click(String.join(" ", args));
			return null;
		}
		if (command.equals("type")) {
			type(args.get(0), args.get(1));
			return null;
		}
		if (command.equals("pick")) {
			pick(Integer.parseInt(args.get(0)));
			return null;
		}
		if (command.equals("insert")) {
			ContentValues values = new ContentValues();
			for (String pair : args.subList(1, args.size()))
				values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(args.get(0)), values);
		}
		if (command.equals("broadcast")) {
			broadcast(args.get(0), args.subList(1, args.size()));
			return null;
		}
		if (command.equals("install")) {
			install(args.get(0));
			return null;
		}
		if (command.equals("server"))
			return invoke(serverTarget(args.get(0)), serverMethod(args.get(0)), args.subList(1, args.size()));
		return invoke(null, command, args);
	}

	/** Sends this app the broadcast, with string extras k=v, as the device would; its receivers run. */
	public static void broadcast(String action, List<String> extras) {
		Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (String pair : extras)
			intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		idle();
	}

	/** Installs another app on the device: its package, with a launcher activity. */
	public static void install(String packageName) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		pm.addActivityIfNotPresent(launcher);
		pm.addIntentFilterForActivity(launcher, filter);
	}

	/** Runs the main looper until the reply comes; returns its message. */
	public static String waitFor(String method) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			idle();
			List<String[]> messages = UnityPlayer.getMessages();
			for (int i = sReplyCursor; i < messages.size(); i++) {
				if (messages.get(i)[1].equals(method)) {
					sReplyCursor = i + 1;
					sLastReply = messages.get(i)[2].split("\\$", -1);
					return messages.get(i)[2];
				}
			}
			Thread.sleep(10);
		}
		fail("no reply " + method);
		return null;
	}

	/** A state that a test waits for, e.g. of the stand-in server. */
	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Runs the main looper until the condition holds. */
	public static void waitUntil(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.holds())
				return;
			Thread.sleep(10);
		}
		fail("the condition did not hold in " + WAIT_MS + " ms");
	}

	/**
	 * Clicks the button of the dialog on screen, else the link or form button of the web page on
	 * screen, else the button or view of the screen, that shows this text.
	 */
	public static void click(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
						AlertDialog.BUTTON_NEUTRAL }) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && text.contentEquals(button.getText())) {
						button.performClick();
						idle();
						return;
					}
				}
			} else if (dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(),
					v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null) {
				find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()))
						.performClick();
				idle();
				return;
			} else if (sPage != null && sPage.click(text)) {
				idle();
				return;
			} else {
				Activity screen = screen();
				ArrayList<View> found = new ArrayList<View>();
				if (screen != null)
					screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
				for (View view : found) {
					if (view instanceof Button && view.isShown()) {
						view.performClick();
						idle();
						return;
					}
				}
				View view = find(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
				if (view != null) {
					view.performClick();
					idle();
					return;
				}
			}
			Thread.sleep(10);
		}
		fail("no button " + text);
	}

	/** Picks the item at this position of the list or grid on screen. */
	public static void pick(int position) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			idle();
			AdapterView<?> list = (AdapterView<?>) find(v -> v instanceof AdapterView && ((AdapterView<?>) v).getCount() > position);
			if (list != null) {
				list.performItemClick(null, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			Thread.sleep(10);
		}
		fail("no item " + position);
	}

	/** The first view shown by the activity on screen that matches. */
	private static View find(Predicate<View> match) {
		return screen() == null ? null : find(screen().getWindow().getDecorView(), match);
	}

	/** The first view shown under the root that matches. */
	private static View find(View root, Predicate<View> match) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view.isShown() && match.test(view))
				return view;
			if (view instanceof ViewGroup && !(view instanceof AdapterView))
				for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++)
					views.add(((ViewGroup) view).getChildAt(c));
		}
		return null;
	}

	/** Fills the field of the web page on screen, once a page with that field shows. */
	public static void type(String field, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			idle();
			if (sPage != null && sPage.mFields.contains(field)) {
				sTyped.put(field, text);
				return;
			}
			Thread.sleep(10);
		}
		fail("no field " + field);
	}

	/**
	 * Runs what is due on the main looper; prints each dialog and activity the SDK opens, and builds
	 * and shows (creates, starts and resumes) each activity of this program that it starts. An
	 * activity started through an IntentSender for a result (a store's purchase screen) hands its
	 * result to the activity that asked when it has finished.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("activity: " + intent);
			startedActivities.add(intent);
			if (intent.getComponent() != null && intent.getComponent().getPackageName()
					.equals(RuntimeEnvironment.getApplication().getPackageName())) {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
				sStarted.add(controller);
				Activity started = controller.get();
				sActivities.add(started);
				for (Activity asking : new ArrayList<Activity>(sActivities)) {
					ShadowActivity.IntentSenderRequest request = shadowOf(asking).getLastIntentSenderRequest();
					if (request != null && !sAnswered.contains(request) && started.isFinishing()
							&& shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent()
									.filterEquals(intent)) {
						sAnswered.add(request);
						shadowOf(asking).callOnActivityResult(request.requestCode, shadowOf(started).getResultCode(),
								shadowOf(started).getResultIntent());
					}
				}
			}
		}
		// A service started (the push library hands its tokens and pushes so) handles its intent.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			System.out.println("service: " + intent);
			if (intent.getComponent() != null && IntentService.class.isAssignableFrom(componentClass(intent)))
				Robolectric.buildIntentService(componentClass(intent).asSubclass(IntentService.class), intent).create()
						.handleIntent().destroy();
		}
		// An activity that has finished is destroyed, as the system does.
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(sStarted)) {
			if (controller.get().isFinishing()) {
				sStarted.remove(controller);
				controller.pause().stop().destroy();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != sShownDialog && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
			sShownDialog = dialog;
			TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("dialog: " + (message != null ? message.getText() : texts(dialog.getWindow().getDecorView())));
		}
		WebView web = webView(screen() == null ? null : screen().getWindow().getDecorView());
		String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
		if (web == null) {
			// no page on screen any more
			sPage = null;
			sPageView = null;
		} else if (url != null && (web != sPageView || !url.equals(sPageUrl))) {
			sPageView = web;
			sPageUrl = url;
			if (url.startsWith("javascript:")) {
				System.out.println("script: " + url.substring(11));
			} else {
				sPage = Page.open(web, url);
			}
		}
	}

	/** The activity on top: the last one shown that is not finishing. */
	private static Activity screen() {
		for (int i = sActivities.size() - 1; i >= 0; i--) {
			if (!sActivities.get(i).isFinishing())
				return sActivities.get(i);
		}
		return null;
	}

	/** The texts shown under the view, in order. */
	private static String texts(View view) {
		if (view instanceof TextView)
			return view.isShown() && ((TextView) view).length() > 0 ? "[" + ((TextView) view).getText() + "]" : "";
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}

	private static WebView webView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView web = webView(((ViewGroup) view).getChildAt(i));
				if (web != null)
					return web;
			}
		}
		return null;
	}

	/**
	 * The web page a WebView shows, as a person sees it: title, text, links and forms (this stand-in's
	 * plain pages). A link or form button clicked goes to the WebView's client first, and is loaded
	 * only when the client leaves it to the WebView, as a WebView does with redirects too.
	 */
	private static final class Page {
		private final WebView mView;
		private final URI mUrl;
		private final Map<String, String> mLinks = new LinkedHashMap<String, String>();
		private final Map<String, String> mForms = new LinkedHashMap<String, String>();
		private final List<String> mFields = new ArrayList<String>();

		private Page(WebView view, URI url) {
			mView = view;
			mUrl = url;
		}

		static Page open(WebView view, String url) {
			try {
				HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
				http.setInstanceFollowRedirects(false);
				if (http.getResponseCode() / 100 == 3) {
					go(view, URI.create(url).resolve(http.getHeaderField("Location")).toString());
					return null;
				}
				String html = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				Page page = new Page(view, URI.create(url));
				StringBuilder shown = new StringBuilder("page: " + find(html, "<title>(.*?)</title>") + " - "
						+ find(html, "<p>(.*?)</p>"));
				Matcher m = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>").matcher(html);
				while (m.find()) {
					page.mLinks.put(unescape(m.group(2)), unescape(m.group(1)));
					shown.append(" [" + unescape(m.group(2)) + "]");
				}
				m = Pattern.compile("<form action=\"([^\"]*)\">(.*?)</form>").matcher(html);
				while (m.find()) {
					String button = find(m.group(2), "<button>(.*?)</button>");
					page.mForms.put(button, m.group(0));
					Matcher input = Pattern.compile("<input name=\"([^\"]*)\"").matcher(m.group(2));
					while (input.find()) {
						page.mFields.add(input.group(1));
						shown.append(" " + input.group(1) + ":____");
					}
					shown.append(" <" + button + ">");
				}
				System.out.println(shown);
				sTyped.clear();
				return page;
			} catch (IOException e) {
				System.out.println("page: " + url + " cannot be opened: " + e);
				return null;
			}
		}

		boolean click(String text) {
			if (mLinks.containsKey(text)) {
				go(mView, mUrl.resolve(mLinks.get(text)).toString());
				return true;
			}
			String form = mForms.get(text);
			if (form == null)
				return false;
			StringBuilder url = new StringBuilder(mUrl.resolve(unescape(find(form, "action=\"([^\"]*)\""))).toString());
			Matcher input = Pattern.compile("<input (?:type=\"hidden\" )?name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(form);
			char separator = '?';
			while (input.find()) {
				String name = input.group(1);
				String value = sTyped.containsKey(name) ? sTyped.get(name) : unescape(input.group(2));
				url.append(separator).append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				separator = '&';
			}
			go(mView, url.toString());
			return true;
		}

		private static void go(WebView view, String url) {
			if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url))
				view.loadUrl(url);
		}

		private static String find(String html, String regex) {
			Matcher m = Pattern.compile(regex).matcher(html);
			return m.find() ? unescape(m.group(1)) : "";
		}

		private static String unescape(String s) {
			return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		}
	}

	private static Class<? extends Activity> activityClass(Intent intent) {
		return componentClass(intent).asSubclass(Activity.class);
	}

	private static Class<?> componentClass(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no component " + intent, e);
		}
	}

	private static Object invoke(Object target, String name, List<String> args) throws Exception {
		Class<?> type = target == null ? HSPUnityPluginActivity.class : target.getClass();
		List<Method> candidates = new ArrayList<Method>();
		for (Method m : type.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.size()
					&& (target != null || Modifier.isStatic(m.getModifiers())))
				candidates.add(m);
		}
		for (Method m : candidates) {
			Object[] values = convert(m.getParameterTypes(), args);
			if (values != null) {
				Object ret = m.invoke(target, values);
				idle();
				return ret;
			}
		}
		throw new IllegalArgumentException("no method " + name + " for " + args);
	}

	private static Object serverTarget(String path) throws Exception {
		Object target = sServer;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++)
			target = target.getClass().getField(parts[i]).get(target);
		return target;
	}

	private static String serverMethod(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	private static Object[] convert(Class<?>[] types, List<String> args) {
		Object[] values = new Object[types.length];
		try {
			for (int i = 0; i < types.length; i++)
				values[i] = convert(types[i], args.get(i));
		} catch (IllegalArgumentException e) {
			return null;
		}
		return values;
	}

	private static Object convert(Class<?> type, String s) {
		if (type == String.class)
			return s;
		if (type == int.class)
			return Integer.parseInt(s);
		if (type == long.class)
			return Long.parseLong(s);
		if (type == byte.class)
			return Byte.parseByte(s);
		if (type == boolean.class) {
			if (!s.equals("true") && !s.equals("false"))
				throw new IllegalArgumentException(s);
			return Boolean.parseBoolean(s);
		}
		if (type == double.class)
			return Double.parseDouble(s);
		if (type.isArray()) {
			String[] parts = s.isEmpty() ? new String[0] : s.split(",");
			Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), parts.length);
			for (int i = 0; i < parts.length; i++)
				java.lang.reflect.Array.set(array, i, convert(type.getComponentType(), parts[i]));
			return array;
		}
		throw new IllegalArgumentException(type.getName());
	}

	private static List<String> split(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (word == null)
					word = new StringBuilder();
			} else if (Character.isWhitespace(c) && !quoted) {
				if (word != null)
					words.add(word.toString());
				word = null;
			} else {
				if (word == null)
					word = new StringBuilder();
				word.append(c);
			}
		}
		if (word != null)
			words.add(word.toString());
		return words;
	}
}
