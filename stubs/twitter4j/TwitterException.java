package twitter4j;

/**
 * Stand-in for Twitter4J's exception (Twitter is not reached): why the Twitter stand-in refused a
 * call, with the HTTP status Twitter answers it with.
 */
public class TwitterException extends Exception {

	private final int mStatusCode;

	TwitterException(String message, int statusCode) {
		super(message);
		mStatusCode = statusCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
