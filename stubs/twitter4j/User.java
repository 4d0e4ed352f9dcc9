package twitter4j;

/**
 * Stand-in for Twitter4J's user (Twitter is not reached): the account the Twitter stand-in signed in.
 */
public class User {

	private final long mId;
	private final String mScreenName;

	User(long id, String screenName) {
		mId = id;
		mScreenName = screenName;
	}

	public long getId() {
		return mId;
	}

	public String getScreenName() {
		return mScreenName;
	}

	public String getName() {
		return mScreenName;
	}
}
