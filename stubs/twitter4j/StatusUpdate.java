package twitter4j;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for Twitter4J's tweet to post (Twitter is not reached): its text and the picture it
 * carries, a file or a named stream.
 */
public class StatusUpdate {

	final String mStatus;
	Object mMedia;

	public StatusUpdate(String status) {
		mStatus = status;
	}

	public void setMedia(File file) {
		mMedia = file;
	}

	public void setMedia(String name, InputStream body) {
		mMedia = body;
	}
}
