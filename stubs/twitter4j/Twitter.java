package twitter4j;

import java.util.UUID;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Stand-in for Twitter4J's Twitter client (Twitter is not reached, there is no network; sign-in is
 * not rebuilt): a plain client of the app (its consumer key) that signs in at once, with no
 * authorisation page, as the app's player on this device, "player" and a number made from the key.
 * It verifies the signed-in account and takes tweets, which need a text or a picture; without an
 * access token Twitter answers 401.
 */
public class Twitter {

	private String mConsumerKey;
	private RequestToken mRequestToken;
	private AccessToken mAccessToken;

	public void setOAuthConsumer(String consumerKey, String consumerSecret) {
		mConsumerKey = consumerKey;
	}

	public RequestToken getOAuthRequestToken() throws TwitterException {
		if (mConsumerKey == null)
			throw new TwitterException("consumer key/secret pair needs to be set", 401);
		mRequestToken = new RequestToken(UUID.randomUUID().toString());
		return mRequestToken;
	}

	/** The access token of the request token; the player has authorised the app at once. */
	public AccessToken getOAuthAccessToken(RequestToken requestToken) throws TwitterException {
		if (requestToken == null || requestToken != mRequestToken)
			throw new TwitterException("Invalid request token", 401);
		long userId = Math.abs((long) mConsumerKey.hashCode());
		return new AccessToken(UUID.randomUUID().toString(), requestToken.getToken(), userId, "player" + userId);
	}

	public void setOAuthAccessToken(AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public User verifyCredentials() throws TwitterException {
		signedIn();
		return new User(mAccessToken.getUserId(), mAccessToken.getScreenName());
	}

	public void updateStatus(StatusUpdate status) throws TwitterException {
		signedIn();
		if ((status.mStatus == null || status.mStatus.isEmpty()) && status.mMedia == null)
			throw new TwitterException("Missing required parameter: status", 403);
	}

	private void signedIn() throws TwitterException {
		if (mAccessToken == null)
			throw new TwitterException("Could not authenticate you", 401);
	}
}
