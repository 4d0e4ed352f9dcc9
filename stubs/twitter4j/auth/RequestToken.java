package twitter4j.auth;

/**
 * Stand-in for Twitter4J's OAuth request token (Twitter is not reached): the token the Twitter
 * stand-in hands out before it signs in.
 */
public class RequestToken {

	private final String mToken;

	public RequestToken(String token) {
		mToken = token;
	}

	public String getToken() {
		return mToken;
	}
}
