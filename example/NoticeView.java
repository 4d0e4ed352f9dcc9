package example;

import android.widget.TextView;

import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * A screen a game registers with the SDK's UI framework (example/ui.txt): shows the text of its
 * URI's "message" parameter under the title "Notice".
 */
public class NoticeView extends ContentViewContainer {

	public NoticeView(HSPUiUri uri) {
		super(uri);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		TextView text = new TextView(ResourceUtil.getActivity());
		text.setText(getUiUri().getParameter("message"));
		setView(text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle("Notice");
	}
}
