package twitter4j;

/**
 * Stand-in for Twitter4J's factory (Twitter is not reached, there is no network): it makes the plain
 * Twitter stand-in.
 */
public class TwitterFactory {

	public Twitter getInstance() {
		return new Twitter();
	}
}
