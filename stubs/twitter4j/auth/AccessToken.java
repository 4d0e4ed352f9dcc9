package twitter4j.auth;

/**
 * Stand-in for Twitter4J's OAuth access token (Twitter is not reached): the token and secret of the
 * account signed in, with its user id and screen name.
 */
public class AccessToken {

	private final String mToken;
	private final String mTokenSecret;
	private final long mUserId;
	private final String mScreenName;

	public AccessToken(String token, String tokenSecret, long userId, String screenName) {
		mToken = token;
		mTokenSecret = tokenSecret;
		mUserId = userId;
		mScreenName = screenName;
	}

	public String getToken() {
		return mToken;
	}

	public String getTokenSecret() {
		return mTokenSecret;
	}

	public long getUserId() {
		return mUserId;
	}

	public String getScreenName() {
		return mScreenName;
	}
}
