package standin.server;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game-indicator BIP server (the launching information's GAME_INDICATOR_BIP):
 * POST /game_indicator_bip/&lt;call&gt; with a JSON report keeps the report under its call and
 * answers "status": 0 with "count", the number of the member's reports of that call so far. A
 * report without the field that its call is about (connectedInfo: udid, gameMetaInfo: gameID,
 * inflowStep: step) is refused with status 400; another call is not found (HTTP 404).
 */
public class Bip {

	private static final Map<String, String> REQUIRED = Map.of("connectedInfo", "udid", "gameMetaInfo", "gameID",
			"inflowStep", "step");

	private final Map<String, List<JSONObject>> mReports = new ConcurrentHashMap<String, List<JSONObject>>();

	Bip(StandInServer server) {
		server.http("/game_indicator_bip/", this::report);
	}

	/** The reports received by the call, oldest first. */
	public List<JSONObject> reports(String call) {
		return mReports.computeIfAbsent(call, c -> new CopyOnWriteArrayList<JSONObject>());
	}

	@SuppressWarnings("unchecked")
	private StandInServer.Reply report(StandInServer.Request r) {
		String call = r.path.substring("/game_indicator_bip/".length());
		String required = REQUIRED.get(call);
		if (required == null)
			return StandInServer.Reply.text(404, "no BIP call " + call);
		JSONObject report = (JSONObject) JSONValue.parse(new String(r.body, StandardCharsets.UTF_8));
		JSONObject answer = new JSONObject();
		Object value = report.get(required);
		if (value == null || "".equals(value)) {
			answer.put("status", 400);
			answer.put("message", "the report has no " + required);
			return StandInServer.Reply.json(answer.toJSONString());
		}
		List<JSONObject> reports = reports(call);
		reports.add(report);
		answer.put("status", 0);
		answer.put("count", reports.stream().filter(o -> report.get("memberNo").equals(o.get("memberNo"))).count());
		return StandInServer.Reply.json(answer.toJSONString());
	}
}
