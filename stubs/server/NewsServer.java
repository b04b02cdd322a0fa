package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which cannot be reached here: the JSON feed service behind the
 * {@code global/getJsonData.php?app=…&url=<encoded backend URL>} proxy and its {@code ipad2/newAPI} backends (home
 * and menu feed, app config, section listings, story details, video tokens, search, notification hub, live blog,
 * about pages, live TV channels and streams, budget page), the cricket score feed, the Disqus-shaped comment API, the tinyurl.com shortener, app registration,
 * the newsletter, the web pages that shared stories link to, and images.
 * <p>
 * It listens on port 80 of the address that the hosts file gives the feed hosts (127.0.0.1 in {@code stubs/hosts})
 * and answers by path for every host named there; the JVM sends those hosts here when started with
 * {@code -Djdk.net.hosts.file=stubs/hosts}. Its content is read from
 * {@code stubs/server/data/} relative to the working directory (the project root) and every answer is built from
 * it per request. Tests and the program's start call {@link #start()} before the first request.
 * <p>
 * By hand, as root from the project root:
 * {@code javac -cp $GSON -d /tmp/newsserver stubs/server/*.java && java -Djdk.net.hosts.file=stubs/hosts -cp /tmp/newsserver:$GSON server.NewsServer}
 * with {@code GSON=~/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar}, then for example
 * {@code curl --resolve api.news.example:80:127.0.0.1 'http://api.news.example/ipad2/newAPI/home.php?format=json'}.
 */
public final class NewsServer {

    static final String PROXY = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=";
    static final String BACKEND = "http://api.news.example/ipad2/newAPI/";
    static final String IMAGES = "http://images.example/";
    static final String WEB = "http://www.newsportal.example/";
    static final String DATA = "stubs/server/data/";
    /** Epoch seconds when the server started; the data's ages (minutes) count back from it. */
    static final long START = System.currentTimeMillis() / 1000;

    /**
     * System property that the running server sets, holding the registered ids one per line. Robolectric may load
     * this class again in another class loader of the same JVM; that copy finds the server and the ids through it.
     */
    private static final String RUNNING = "server.NewsServer.registeredIds";
    private static final Pattern WEB_PAGE = Pattern.compile("-(\\d+)\\.html$");
    private static final Pattern CATEGORY_FEED = Pattern.compile("^FP_(\\d+)_v3\\.json$");

    private final NewsFeed feed = new NewsFeed();
    private final CricketFeed cricket = new CricketFeed();
    private final CommentService comments = new CommentService();
    private final Map<String, String> shortToLong = new HashMap<String, String>();
    private final Map<String, String> longToShort = new HashMap<String, String>();
    private final Set<String> subscribers = new HashSet<String>();

    /** Starts the server once per JVM; later calls return at once. */
    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        final NewsServer server = new NewsServer();
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("cloudapi.example"), 80), 0);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handle(exchange);
                }
            });
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in news server cannot listen on port 80 of cloudapi.example", e);
        }
        System.setProperty(RUNNING, "");
    }

    /** The registration ids the app has sent to the "App Registration Url", oldest first. */
    public static List<String> getRegisteredIds() {
        String ids = System.getProperty(RUNNING, "");
        return ids.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(ids.split("\n")));
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in news server listening on port 80 of the hosts file's address");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                // Apache's UrlEncodedFormEntity names its charset only when given one; without, it encodes the
                // form in ISO-8859-1 (HTTP.DEF_CONTENT_CHARSET), as the app's posts do
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Charset charset = StandardCharsets.ISO_8859_1;
                if (type != null && type.contains("charset=")) {
                    charset = Charset.forName(type.substring(type.indexOf("charset=") + 8).trim());
                }
                params.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), charset), charset));
            }
            reply = route(exchange.getRequestURI().getRawPath(), params);
        } catch (RuntimeException e) {
            reply = Reply.json(500, error(e.toString()));
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Reply route(String path, Map<String, String> params) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "getJsonData.php":
                return proxy(params);
            case "home.php":
                return Reply.json(feed.home());
            case "menu.php":
                return Reply.json(feed.legacyMenu());
            case "listing.php":
                return Reply.json(feed.listing(params.get("section"), params));
            case "photos.php":
                return Reply.json(feed.photoTab());
            case "photolisting.php":
                return Reply.json(feed.photoGrid(params));
            case "article.php":
                return Reply.json(feed.article(params.get("postid")));
            case "techarticle.php":
                return Reply.json(feed.article(params.get("post_id")));
            case "photosingle.php":
                return Reply.json(feed.photo(params.get("postid")));
            case "videosingle.php":
                return Reply.json(feed.video(params.get("postid")));
            case "videotoken.php":
                return Reply.json(feed.videoToken(params.get("postid")));
            case "audiosingle.php":
                return Reply.json(feed.audio(params.get("postid")));
            case "search.php":
                return Reply.json(feed.search(params));
            case "notifications.php":
                return Reply.json(feed.hub(params));
            case "liveblog.php":
                return Reply.json(feed.liveBlog(params));
            case "budget.php":
                return Reply.json(feed.budget(params));
            case "about.php":
                return Reply.json(feed.about());
            case "livetv.php":
                return Reply.json(feed.liveTv());
            case "livestream.php":
                return Reply.json(feed.liveStream(params.get("p")));
            case "subscribe.php":
                return Reply.json(subscribe(params.get("email")));
            case "register.php":
                return register(params.get("regid"));
            case "livescore.php":
                return Reply.json(cricket.liveScore());
            case "summary.php":
                return Reply.json(cricket.summary(params.get("match_id")));
            case "inning.php":
                return Reply.json(cricket.inning(params.get("match_id"), params.get("inning")));
            case "scorecard.php":
                return Reply.json(cricket.scorecard(params.get("match_id"), params.get("inning")));
            case "details.json":
                return Reply.json(comments.details(params));
            case "list.json":
                return Reply.json(comments.list(params));
            case "create.json":
                return Reply.json(comments.create(params));
            case "vote.json":
                return Reply.json(comments.vote(params));
            case "api-create.php":
                return shorten(params.get("url"));
            case "tem_fbcomment.html":
                return Reply.html(comments.page(storyId(params.get("articleurl"))));
            default:
                break;
        }
        if (path.startsWith("/ipad2/app-config/")) {
            return Reply.json(feed.config());
        }
        Matcher category = CATEGORY_FEED.matcher(name);
        if (category.find()) {
            return Reply.json(feed.categoryFeed(category.group(1)));
        }
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return image(path);
        }
        String id = storyId(path);
        if (id != null) {
            String page = feed.webPage(id);
            return page == null ? Reply.json(null) : Reply.html(page);
        }
        synchronized (this) {
            String target = shortToLong.get(name);
            if (target != null) {
                return new Reply(302, "text/plain; charset=UTF-8", target.getBytes(StandardCharsets.UTF_8), target);
            }
        }
        return Reply.json(null);
    }

    /** The proxy: the backend URL comes in "url"; the proxy's other parameters are added to the backend's. */
    private Reply proxy(Map<String, String> params) {
        String url = params.remove("url");
        if (url == null) {
            return Reply.json(400, error("Invalid argument, 'url'"));
        }
        int query = url.indexOf('?');
        Map<String, String> merged = parseQuery(query < 0 ? null : url.substring(query + 1), StandardCharsets.UTF_8);
        merged.putAll(params);
        String address = query < 0 ? url : url.substring(0, query);
        int host = address.indexOf("://");
        int slash = address.indexOf('/', host < 0 ? 0 : host + 3);
        return route(slash < 0 ? "/" : address.substring(slash), merged);
    }

    private synchronized JsonObject subscribe(String email) {
        String message;
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            message = "Please enter a valid e-mail address.";
        } else if (!subscribers.add(email.trim().toLowerCase(Locale.ROOT))) {
            message = "This e-mail address is already subscribed.";
        } else {
            message = "Thank you for subscribing. The newsletter will reach you every morning.";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", message);
        return answer;
    }

    private synchronized Reply register(String regId) {
        JsonObject answer = new JsonObject();
        if (regId == null || regId.trim().isEmpty()) {
            answer.addProperty("status", "0");
            answer.addProperty("msg", "Invalid argument, 'regid'");
            return Reply.json(400, answer);
        }
        List<String> ids = getRegisteredIds();
        if (!ids.contains(regId.trim())) {
            ids.add(regId.trim());
            System.setProperty(RUNNING, String.join("\n", ids));
        }
        answer.addProperty("status", "1");
        answer.addProperty("msg", "Device registered");
        return Reply.json(answer);
    }

    /** tinyurl.com's api-create.php: a short URL on this server that redirects to the long one. */
    private synchronized Reply shorten(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return new Reply(400, "text/plain; charset=UTF-8", "Error".getBytes(StandardCharsets.UTF_8), null);
        }
        String code = longToShort.get(url);
        if (code == null) {
            code = Integer.toString(46656 + shortToLong.size(), 36);
            longToShort.put(url, code);
            shortToLong.put(code, url);
        }
        return new Reply(200, "text/plain; charset=UTF-8",
                ("http://tinyurl.com/" + code).getBytes(StandardCharsets.UTF_8), null);
    }

    /** A small PNG of one colour, taken from the path, so each image URL has its own. */
    private static Reply image(String path) {
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 120];
        Arrays.fill(pixels, (path.hashCode() & 0x7f7f7f) | 0x404040);
        picture.setRGB(0, 0, 160, 120, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray(), null);
    }

    /** The story id at the end of a web page URL ".../slug-<id>.html", or null. */
    static String storyId(String url) {
        Matcher matcher = WEB_PAGE.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : null;
    }

    static Map<String, String> parseQuery(String raw, Charset charset) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        if (raw.indexOf('=') < 0 && raw.toUpperCase(Locale.ROOT).contains("%3D")) {
            // the comment list sends its whole query string URL-encoded as one blob
            raw = decode(raw, charset);
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq), charset),
                    eq < 0 ? "" : decode(pair.substring(eq + 1), charset));
        }
        return params;
    }

    private static String decode(String text, Charset charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** A backend URL as the app receives it: through the proxy, encoded into its "url" parameter. */
    static String proxied(String backendPathAndQuery) {
        return PROXY + encode(BACKEND + backendPathAndQuery);
    }

    static JsonElement load(String file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA + file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA + file, e);
        }
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Epoch seconds in the given pattern, India time. */
    static String format(String pattern, long epochSeconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format.format(new Date(epochSeconds * 1000));
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /** One answer: status, content type, body and, for a redirect, the target. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Reply(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        /** The JSON answer, or 404 when there is nothing under that name. */
        static Reply json(JsonElement json) {
            return json == null ? json(404, error("Not found")) : json(200, json);
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8),
                    null);
        }

        static Reply html(String page) {
            return new Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), null);
        }
    }
}
