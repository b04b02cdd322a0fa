/*
 * Serves one cricket match, loaded once from cricket.json, as JSON answers: a live score, a
 * summary with every innings, one innings, and one innings with its commentary newest first. Each
 * of the four request methods is synchronized. Each request for this match's id goes through
 * play(), which moves the shared bowled counter on by one ball until the commentary runs out.
 * play() then rebuilds the innings from deep copies of the loaded data and replays every bowled
 * ball onto the last innings, so the loaded JSON itself is not changed. matchJson treats the last
 * innings as a chase of the first innings' total plus one, and scorecard goes through inning, so
 * it also bowls one ball.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.NewsServer.format;
import static server.NewsServer.now;
import static server.NewsServer.number;
import static server.NewsServer.str;

/**
 * Stand-in for the cricket score feed (live score, match summary, one innings, full scorecard with commentary),
 * built from data/cricket.json. The last innings is live: every request bowls the next ball of the data's
 * commentary, which moves the score, the batters' and bowlers' figures and the commentary on.
 */
final class CricketFeed {

    static final String URL = "http://feeds.example/cricket/";

    private final JsonObject match = NewsServer.load("cricket.json").getAsJsonObject();
    private final String id = str(match, "match_id");
    /** Balls of the commentary bowled so far. */
    private int bowled = match.get("commentary_shown").getAsInt();

    synchronized JsonObject liveScore() {
        List<JsonObject> innings = play();
        JsonObject live = innings.get(innings.size() - 1);
        JsonObject score = new JsonObject();
        for (String key : new String[] {"matchtype", "seriesname", "series_id", "match_id", "teama", "teamb",
                "teama_short", "teamb_short", "matchnumber"}) {
            score.addProperty(key, str(match, key));
        }
        score.addProperty("inning_no", String.valueOf(innings.size()));
        score.addProperty("match_name", matchName());
        score.addProperty("battingteam", str(live, "battingteam"));
        score.addProperty("battingteam_short", str(live, "battingteam_short"));
        score.addProperty("total", str(live, "total"));
        score.addProperty("wickets", str(live, "Wickets"));
        score.addProperty("overs", str(live, "overs"));
        score.addProperty("match_date", format("MM/dd/yyyy", NewsServer.START));
        score.addProperty("short_summary_url", URL + "summary.php?format=json&match_id=" + id);
        JsonArray scores = new JsonArray();
        scores.add(score);
        JsonObject answer = new JsonObject();
        answer.addProperty("epoch", String.valueOf(now()));
        answer.add("scores", scores);
        return answer;
    }

    /** The match with every innings and the next matches. */
    synchronized JsonObject summary(String matchId) {
        if (!id.equals(matchId)) {
            return null;
        }
        List<JsonObject> innings = play();
        JsonObject answer = matchJson(innings);
        JsonArray details = new JsonArray();
        for (int i = 0; i < innings.size(); i++) {
            details.add(inningJson(innings.get(i), i + 1));
        }
        answer.add("details", details);
        answer.add("upcomingmatches", match.getAsJsonArray("upcoming"));
        return answer;
    }

    /** The match with one innings (1-based). */
    synchronized JsonObject inning(String matchId, String inning) {
        List<JsonObject> innings = id.equals(matchId) ? play() : null;
        int n = number(inning == null ? "" : inning, 0);
        if (innings == null || n < 1 || n > innings.size()) {
            return null;
        }
        JsonObject answer = matchJson(innings);
        JsonArray details = new JsonArray();
        details.add(inningJson(innings.get(n - 1), n));
        answer.add("details", details);
        return answer;
    }

    /** One innings with its ball-by-ball commentary, newest first (only the live innings has any). */
    synchronized JsonObject scorecard(String matchId, String inning) {
        JsonObject answer = inning(matchId, inning);
        if (answer == null) {
            return null;
        }
        JsonArray commentary = new JsonArray();
        if (number(inning, 0) == match.getAsJsonArray("innings").size()) {
            JsonArray balls = match.getAsJsonArray("commentary");
            for (int i = bowled - 1; i >= 0; i--) {
                JsonObject ball = balls.get(i).getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("content", str(ball, "over") + " " + str(ball, "bowler") + " to "
                        + str(ball, "batsman") + ", " + str(ball, "text"));
                commentary.add(line);
            }
        }
        answer.add("commentary", commentary);
        return answer;
    }

    /** Bowls the next ball, then the innings as they stand: the data's, with the balls bowled added to the last. */
    private List<JsonObject> play() {
        JsonArray balls = match.getAsJsonArray("commentary");
        if (bowled < balls.size()) {
            bowled++;
        }
        List<JsonObject> innings = new ArrayList<JsonObject>();
        for (JsonElement inning : match.getAsJsonArray("innings")) {
            innings.add(inning.getAsJsonObject().deepCopy());
        }
        JsonObject live = innings.get(innings.size() - 1);
        for (int i = 0; i < bowled; i++) {
            JsonObject ball = balls.get(i).getAsJsonObject();
            int runs = ball.get("runs").getAsInt();
            JsonObject batter = player(live.getAsJsonArray("batting"), str(ball, "batsman"), true);
            JsonObject bowler = player(live.getAsJsonArray("bowling"), str(ball, "bowler"), false);
            add(live, "total", runs);
            live.addProperty("overs", overs(balls(str(ball, "over"))));
            add(batter, "runs", runs);
            add(batter, "ballfaced", 1);
            if (runs == 4 || runs == 6) {
                add(batter, runs == 4 ? "four" : "six", 1);
            }
            add(bowler, "runs", runs);
            bowler.addProperty("over", overs(balls(str(bowler, "over")) + 1));
            if (ball.has("out")) {
                batter.addProperty("status", str(ball, "out"));
                add(live, "Wickets", 1);
                add(bowler, "wicket", 1);
                JsonObject fall = new JsonObject();
                fall.addProperty("number", str(live, "Wickets"));
                fall.addProperty("name", str(batter, "name"));
                fall.addProperty("runs", str(live, "total"));
                fall.addProperty("over", str(ball, "over"));
                live.getAsJsonArray("fall_of_wickets").add(fall);
            }
        }
        return innings;
    }

    private JsonObject matchJson(List<JsonObject> innings) {
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"matchnumber", "seriesname", "toss_won", "matchtype", "teama", "teamb",
                "teama_short", "teamb_short", "venue"}) {
            answer.addProperty(key, str(match, key));
        }
        // a chase: the result once the target is passed or the innings ends, else what is still needed
        JsonObject first = innings.get(0);
        JsonObject live = innings.get(innings.size() - 1);
        int need = first.get("total").getAsInt() + 1 - live.get("total").getAsInt();
        int ballsLeft = match.get("overs_per_side").getAsInt() * 6 - balls(str(live, "overs"));
        int wicketsLeft = 10 - live.get("Wickets").getAsInt();
        String result;
        if (innings.size() < 2) {
            result = "";
        } else if (need <= 0) {
            result = str(live, "battingteam") + " won by " + wicketsLeft + " wickets";
        } else if (ballsLeft == 0 || wicketsLeft == 0) {
            result = need == 1 ? "Match tied" : str(first, "battingteam") + " won by " + (need - 1) + " runs";
        } else {
            result = str(live, "battingteam") + " need " + need + " runs from " + ballsLeft + " balls";
        }
        answer.addProperty("status", result.contains(" need ") || result.isEmpty() ? "Live" : "Result");
        answer.addProperty("match_date", format("MM/dd/yyyy", NewsServer.START));
        answer.addProperty("match_result", result);
        answer.addProperty("full_score_url", scorecardUrl(innings.size()));
        answer.addProperty("match_name", matchName());
        return answer;
    }

    private JsonObject inningJson(JsonObject inning, int n) {
        JsonObject answer = new JsonObject();
        answer.addProperty("inning", str(inning, "inning"));
        answer.addProperty("battingteam", str(inning, "battingteam"));
        answer.addProperty("total", str(inning, "total"));
        answer.addProperty("overs", str(inning, "overs"));
        answer.addProperty("Wickets", str(inning, "Wickets"));
        int balls = balls(str(inning, "overs"));
        answer.addProperty("runrate", String.format(Locale.US, "%.2f",
                balls == 0 ? 0.0 : inning.get("total").getAsInt() * 6.0 / balls));
        answer.addProperty("inning_score_url", URL + "inning.php?format=json&match_id=" + id + "&inning=" + n);
        answer.addProperty("full_score_url", scorecardUrl(n));
        JsonObject batting = new JsonObject();
        int order = 1;
        for (JsonElement batter : inning.getAsJsonArray("batting")) {
            batting.add("batsman" + order++, strings(batter.getAsJsonObject()));
        }
        JsonObject extras = strings(inning.getAsJsonObject("extras"));
        int total = 0;
        for (String key : extras.keySet()) {
            total += number(str(extras, key), 0);
        }
        extras.addProperty("total", String.valueOf(total));
        batting.add("extras", extras);
        answer.add("batting_info", batting);
        answer.add("fall_of_wickets", inning.getAsJsonArray("fall_of_wickets"));
        JsonArray bowling = new JsonArray();
        for (JsonElement bowler : inning.getAsJsonArray("bowling")) {
            bowling.add(strings(bowler.getAsJsonObject()));
        }
        answer.add("bowling_info", bowling);
        return answer;
    }

    private String scorecardUrl(int inning) {
        return URL + "scorecard.php?format=json&match_id=" + id + "&inning=" + inning;
    }

    private String matchName() {
        return str(match, "teama_short") + " vs " + str(match, "teamb_short");
    }

    /** The batter or bowler of that name; one new to the innings joins it. */
    private static JsonObject player(JsonArray players, String name, boolean batter) {
        for (JsonElement player : players) {
            if (str(player.getAsJsonObject(), "name").equals(name)) {
                return player.getAsJsonObject();
            }
        }
        JsonObject player = new JsonObject();
        player.addProperty("name", name);
        String[] zeros = batter ? new String[] {"runs", "ballfaced", "four", "six"}
                : new String[] {"maiden", "runs", "wicket", "noball"};
        if (batter) {
            player.addProperty("status", "not out");
        } else {
            player.addProperty("over", "0.0");
        }
        for (String key : zeros) {
            player.addProperty(key, 0);
        }
        players.add(player);
        return player;
    }

    private static void add(JsonObject object, String key, int amount) {
        object.addProperty(key, object.get(key).getAsInt() + amount);
    }

    /** "24.3" overs → 147 balls. */
    private static int balls(String overs) {
        int dot = overs.indexOf('.');
        return dot < 0 ? number(overs, 0) * 6 : number(overs.substring(0, dot), 0) * 6 + number(overs.substring(dot + 1), 0);
    }

    private static String overs(int balls) {
        return balls / 6 + "." + balls % 6;
    }

    /** The same object with every value as a string, as the app's parsers read them. */
    private static JsonObject strings(JsonObject object) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            copy.addProperty(entry.getKey(), entry.getValue().getAsString());
        }
        return copy;
    }
}
