/*
 * Serves comment API calls and a story's comments page from in-memory maps filled once from
 * comments.json. Thread idents map to thread ids, thread ids map to comment lists kept newest
 * first, and comment ids map to the comment objects and to their authors' e-mails. All five entry
 * points are synchronized. The four API calls check the key through refuse (details and list also
 * check the forum) and wrap their result with answer as a code and response. Unlike the hosted
 * Disqus service, nothing is persisted, so posted comments and votes are lost when the process
 * ends.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static server.NewsServer.IMAGES;
import static server.NewsServer.START;
import static server.NewsServer.encode;
import static server.NewsServer.now;
import static server.NewsServer.number;
import static server.NewsServer.str;

/**
 * Stand-in for the Disqus comment API (threads/details, posts/list, posts/create, posts/vote, version 3.0 shapes)
 * and for the web page of a story's comments, seeded from data/comments.json. Threads are found by
 * "thread:ident" = "article_<story id>"; comments posted are listed afterwards and votes change their likes.
 * Answer codes: 0 done, 2 invalid argument, 5 invalid API key, 20 thread closed, 21 duplicate comment.
 */
final class CommentService {

    private final String forum;
    private final Set<String> closed = new HashSet<String>();
    /** "article_<id>" → thread id. */
    private final Map<String, String> threads = new HashMap<String, String>();
    /** Thread id → its comments, newest first. */
    private final Map<String, List<JsonObject>> posts = new HashMap<String, List<JsonObject>>();
    private final Map<String, JsonObject> postsById = new HashMap<String, JsonObject>();
    /** Comment id → its author's e-mail, which the API does not show. */
    private final Map<String, String> emails = new HashMap<String, String>();
    private int nextPost = 7001;

    CommentService() {
        JsonObject data = NewsServer.load("comments.json").getAsJsonObject();
        forum = str(data, "forum");
        for (JsonElement storyId : data.getAsJsonArray("closed")) {
            closed.add("article_" + storyId.getAsString());
        }
        for (Map.Entry<String, JsonElement> thread : data.getAsJsonObject("threads").entrySet()) {
            String threadId = thread("article_" + thread.getKey());
            for (JsonElement seed : thread.getValue().getAsJsonArray()) {
                JsonObject comment = seed.getAsJsonObject();
                add(threadId, str(comment, "name"), str(comment, "email"), str(comment, "message"),
                        START - comment.get("age").getAsInt() * 60L, comment.get("likes").getAsInt());
            }
        }
    }

    /** threads/details: the thread (made on first use) and whether comments can be posted to it. */
    synchronized JsonObject details(Map<String, String> params) {
        JsonObject refused = refuse(params, true);
        String ident = params.get("thread:ident");
        if (refused != null || ident == null || ident.isEmpty()) {
            return refused != null ? refused : answer(2, "Invalid argument, 'thread'");
        }
        String threadId = thread(ident);
        JsonObject thread = new JsonObject();
        thread.addProperty("id", threadId);
        thread.addProperty("forum", forum);
        JsonArray identifiers = new JsonArray();
        identifiers.add(ident);
        thread.add("identifiers", identifiers);
        thread.addProperty("isClosed", closed.contains(ident));
        thread.addProperty("canPost", !closed.contains(ident));
        thread.addProperty("posts", posts.get(threadId).size());
        return answer(0, thread);
    }

    /** posts/list: a thread's comments, newest first, at most "limit" (25 unless given, up to 100). */
    synchronized JsonObject list(Map<String, String> params) {
        JsonObject refused = refuse(params, true);
        if (refused != null) {
            return refused;
        }
        String ident = params.get("thread:ident");
        String threadId = ident != null && !ident.isEmpty() ? thread(ident) : params.get("thread");
        if (threadId == null || !posts.containsKey(threadId)) {
            return answer(2, "Invalid argument, 'thread'");
        }
        int limit = Math.min(100, Math.max(1, number(params.getOrDefault("limit", ""), 25)));
        JsonArray list = new JsonArray();
        for (JsonObject comment : posts.get(threadId)) {
            if (list.size() < limit) {
                list.add(comment);
            }
        }
        return answer(0, list);
    }

    /** posts/create: adds a comment by a guest (author_name, author_email) to the thread. */
    synchronized JsonObject create(Map<String, String> params) {
        JsonObject refused = refuse(params, false);
        if (refused != null) {
            return refused;
        }
        String threadId = params.get("thread");
        String name = params.getOrDefault("author_name", "").trim();
        String email = params.getOrDefault("author_email", "").trim();
        String message = params.getOrDefault("message", "").trim();
        if (threadId == null || !posts.containsKey(threadId)) {
            return answer(2, "Invalid argument, 'thread'");
        }
        if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || message.isEmpty()) {
            return answer(2, "Invalid argument, 'author_name', 'author_email' or 'message'");
        }
        for (Map.Entry<String, String> thread : threads.entrySet()) {
            if (thread.getValue().equals(threadId) && closed.contains(thread.getKey())) {
                return answer(20, "This thread is closed for comments");
            }
        }
        for (JsonObject comment : posts.get(threadId)) {
            if (str(comment, "raw_message").equals(message) && email.equalsIgnoreCase(emails.get(str(comment, "id")))) {
                return answer(21, "Duplicate comment");
            }
        }
        JsonObject comment = add(threadId, name, email, message, now(), 0);
        return answer(0, comment);
    }

    /** posts/vote: vote 1 likes the comment, 0 takes a like back. */
    synchronized JsonObject vote(Map<String, String> params) {
        JsonObject refused = refuse(params, false);
        if (refused != null) {
            return refused;
        }
        JsonObject comment = postsById.get(params.get("post"));
        String vote = params.get("vote");
        if (comment == null || !("1".equals(vote) || "0".equals(vote))) {
            return answer(2, "Invalid argument, 'post' or 'vote'");
        }
        // Votes are not tied to a user, so repeated votes of 1 keep adding likes, unlike Disqus,
        // which keeps one vote per user; a vote of 0 never takes likes below zero.
        comment.addProperty("likes", Math.max(0, comment.get("likes").getAsInt() + ("1".equals(vote) ? 1 : -1)));
        JsonObject result = new JsonObject();
        result.addProperty("id", str(comment, "id"));
        result.addProperty("vote", Integer.parseInt(vote));
        result.add("post", comment);
        return answer(0, result);
    }

    /** The web page with a story's comments, which the app opens in a WebView. */
    synchronized String page(String storyId) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Comments"
                + "</title></head><body><h2>Comments</h2>");
        List<JsonObject> comments = storyId == null ? null : posts.get(threads.get("article_" + storyId));
        if (comments == null || comments.isEmpty()) {
            page.append("<p>No comments yet.</p>");
        } else {
            for (JsonObject comment : comments) {
                page.append("<div><b>").append(escape(str(comment.getAsJsonObject("author"), "name"))).append("</b> ")
                        .append(str(comment, "createdAt")).append(str(comment, "message")).append("</div>");
            }
        }
        return page.append("</body></html>").toString();
    }

    /** A refusal when the API secret (and, where asked, the forum) is missing or wrong, else null. */
    private JsonObject refuse(Map<String, String> params, boolean needsForum) {
        // Any non-empty api_secret is accepted, unlike Disqus, which checks the key against the
        // application's registered keys.
        if (params.getOrDefault("api_secret", "").isEmpty()) {
            return answer(5, "Invalid API key");
        }
        if (needsForum && !forum.equals(params.get("forum"))) {
            return answer(2, "Invalid argument, 'forum'");
        }
        return null;
    }

    private String thread(String ident) {
        String threadId = threads.get(ident);
        if (threadId == null) {
            threadId = String.valueOf(5001 + threads.size());
            threads.put(ident, threadId);
            posts.put(threadId, new ArrayList<JsonObject>());
        }
        return threadId;
    }

    private JsonObject add(String threadId, String name, String email, String message, long time, int likes) {
        JsonObject avatar = new JsonObject();
        avatar.addProperty("cache", encode(IMAGES + "avatar/" + NewsFeed.slug(name) + ".png"));
        JsonObject avatars = new JsonObject();
        avatars.add("large", avatar);
        JsonObject author = new JsonObject();
        author.addProperty("name", name);
        author.addProperty("isAnonymous", true);
        author.add("avatar", avatars);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(nextPost++));
        comment.addProperty("thread", threadId);
        comment.addProperty("forum", forum);
        comment.addProperty("message", "<p>" + escape(message) + "</p>");
        comment.addProperty("raw_message", message);
        comment.addProperty("createdAt", iso.format(new Date(time * 1000)));
        comment.addProperty("likes", likes);
        comment.add("author", author);
        // newest first
        List<JsonObject> thread = posts.get(threadId);
        int at = 0;
        while (at < thread.size() && str(thread.get(at), "createdAt").compareTo(str(comment, "createdAt")) > 0) {
            at++;
        }
        thread.add(at, comment);
        postsById.put(str(comment, "id"), comment);
        emails.put(str(comment, "id"), email);
        return comment;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject answer(int code, Object response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (response instanceof JsonElement) {
            answer.add("response", (JsonElement) response);
        } else {
            answer.addProperty("response", String.valueOf(response));
        }
        return answer;
    }
}
