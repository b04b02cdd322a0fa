/*
 * Builds the news backends' JSON answers on each request from data files loaded once in the
 * constructor. Stories are sorted newest first by their age in minutes, and their times are START
 * minus that age. They are looked up by id in byId, which also holds the budget page's live blog.
 * Listings, search, the notification hub and the photo grid all page their matches through page()
 * and listingPage(), which turn stories into rows with item(). The detail answers share detail()
 * or build their own fields. liveBlog is the one method that changes state: each call reveals one
 * more entry of a live blog, recording its time in liveShown, which the constructor seeds with
 * entries spaced 600 seconds apart before START.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static server.NewsServer.BACKEND;
import static server.NewsServer.IMAGES;
import static server.NewsServer.START;
import static server.NewsServer.WEB;
import static server.NewsServer.format;
import static server.NewsServer.now;
import static server.NewsServer.number;
import static server.NewsServer.proxied;
import static server.NewsServer.str;

/**
 * Stand-in for the feed service's news backends (home/menu feed, config, listings, story details, video tokens,
 * search, notification hub, live blog, about, live TV, the budget page, the stories' web pages), built per request from
 * data/sections.json, stories.json, notifications.json, about.json, config.json, livetv.json and budget.json.
 */
final class NewsFeed {

    private static final String PHOTO_CATEGORY = "Photos";
    private static final String PHOTO_CATEGORY_ID = "15099";

    private final List<JsonObject> sections = new ArrayList<JsonObject>();
    /** Newest first. */
    private final List<JsonObject> stories = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> byId = new HashMap<String, JsonObject>();
    private final JsonArray notifications;
    private final JsonObject about = NewsServer.load("about.json").getAsJsonObject();
    private final JsonObject config = NewsServer.load("config.json").getAsJsonObject();
    private final JsonArray channels = NewsServer.load("livetv.json").getAsJsonArray();
    private final JsonObject budget = NewsServer.load("budget.json").getAsJsonObject();
    private final int pageSize;
    private final JsonObject menuData;
    /** Live blog story id → when each shown entry went up (epoch seconds); one more is shown per request. */
    private final Map<String, List<Long>> liveShown = new HashMap<String, List<Long>>();

    NewsFeed() {
        JsonObject menu = NewsServer.load("sections.json").getAsJsonObject();
        menuData = menu;
        pageSize = menu.get("page_size").getAsInt();
        for (JsonElement section : menu.getAsJsonArray("menu")) {
            sections.add(section.getAsJsonObject());
        }
        JsonArray all = NewsServer.load("stories.json").getAsJsonArray();
        for (JsonElement story : all) {
            stories.add(story.getAsJsonObject());
            byId.put(str(story.getAsJsonObject(), "id"), story.getAsJsonObject());
        }
        Collections.sort(stories, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("age").getAsInt(), b.get("age").getAsInt());
            }
        });
        notifications = NewsServer.load("notifications.json").getAsJsonArray();
        // the budget page's live blog: a story of its own, in no listing
        JsonObject budgetBlog = budget.getAsJsonObject("live_blog");
        byId.put(str(budgetBlog, "id"), budgetBlog);
        List<JsonObject> blogs = new ArrayList<JsonObject>(stories);
        blogs.add(budgetBlog);
        for (JsonObject story : blogs) {
            if (story.has("live")) {
                List<Long> shown = new ArrayList<Long>();
                int count = story.getAsJsonObject("live").get("shown").getAsInt();
                for (int i = 0; i < count; i++) {
                    shown.add(START - (count - i) * 600L);
                }
                liveShown.put(str(story, "id"), shown);
            }
        }
    }

    // ---------------------------------------------------------------- home, menu, config, about

    JsonObject home() {
        JsonObject home = new JsonObject();
        home.addProperty("pagelimit", String.valueOf(pageSize));
        home.addProperty("type", "full");
        home.addProperty("epoch", String.valueOf(now()));
        JsonArray node = new JsonArray();
        JsonObject menu = section("Main Menu", proxied("menu.php?format=json"));
        menu.add("data", menu());
        node.add(menu);
        node.add(section("App Registration Url", "http://api.brilavik.com/ipad2/newAPI/register.php?device=android"));
        node.add(section("App Config File", "http://api.brilavik.com/ipad2/app-config/?t_device="));
        node.add(section("Cricket Score", CricketFeed.URL + "livescore.php?format=json"));
        node.add(section("About Firstpost", "http://api.newsdesk.example/ipad2/newAPI/about.php?format=json"));
        node.add(homeWidgets());
        home.add("node", node);
        return home;
    }

    /** The "Home" node the older home screen draws: its widgets, each widget's stories and the election box. */
    private JsonObject homeWidgets() {
        JsonObject data = new JsonObject();
        JsonArray widgets = new JsonArray();
        widgets.add(widget("breaking", "BREAKING NEWS", "1", "pager"));
        widgets.add(widget("top_stories", "TOP STORIES", "2", "list"));
        widgets.add(widget("photos", "IN PICTURES", "3", "horizontal"));
        data.add("widgets", widgets);
        JsonArray breaking = new JsonArray();
        JsonArray top = new JsonArray();
        for (JsonObject story : stories) {
            if (str(story, "kind").equals("photo")) {
                continue;
            }
            if (breaking.size() < 3) {
                breaking.add(item(story));
            } else if (top.size() < 6) {
                top.add(item(story));
            }
        }
        data.add("breaking", breaking);
        data.add("top_stories", top);
        JsonArray photos = new JsonArray();
        for (JsonObject gallery : galleries("featured")) {
            photos.add(item(gallery));
        }
        data.add("photos", photos);
        JsonObject election = new JsonObject();
        election.addProperty("status", "1");
        election.addProperty("text", "By-election results");
        election.addProperty("rssurl", webUrl(byId.get("102")));
        election.addProperty("height", "120");
        election.addProperty("refresh_interval", "5");
        data.add("election_result", election);
        JsonObject home = section("Home", proxied("listing.php?format=json&section=Home"));
        home.add("data", data);
        return home;
    }

    private static JsonObject widget(String key, String title, String position, String type) {
        JsonObject widget = new JsonObject();
        widget.addProperty("key", key);
        widget.addProperty("title", title);
        widget.addProperty("position", position);
        widget.addProperty("type", type);
        widget.addProperty("show_cat", "true");
        return widget;
    }

    private static JsonObject section(String name, String url) {
        JsonObject section = new JsonObject();
        section.addProperty("storysection", name);
        section.addProperty("dimension", name);
        section.addProperty("RssURL", url);
        return section;
    }

    JsonArray menu() {
        JsonArray menu = new JsonArray();
        for (JsonObject section : sections) {
            String dimension = str(section, "dimension");
            String api;
            if (dimension.equals("photos")) {
                api = proxied("photos.php?format=json");
            } else if (dimension.equals("notificationhub")) {
                api = proxied("notifications.php?format=json");
            } else if (section.has("site")) {
                api = str(section, "site"); // a microsite tab: a web page, not a feed
            } else {
                api = proxied("listing.php?format=json&section=" + dimension);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", str(section, "name"));
            item.addProperty("api_url", api);
            item.addProperty("dimension", dimension);
            item.addProperty("category_id", str(section, "category_id"));
            item.addProperty("logo", IMAGES + "logo/" + dimension + ".png");
            item.addProperty("is_incremental", "0");
            item.addProperty("pageLimit", String.valueOf(pageSize));
            item.addProperty("api_url_android", api);
            item.addProperty("micro_site", section.has("site"));
            item.addProperty("has_sub", false);
            item.add("sub", new JsonArray());
            menu.add(item);
        }
        return menu;
    }

    /**
     * The older menu behind the "Main Menu" node's RssURL, read by the older home screen's side menu: the sections
     * plus its own entries (Home, LATEST: every story, Live tv, Live score, Favorite, Settings), without the paging keys that its parser
     * leaves out of the menu. The podcasts section is its "Audio" section.
     */
    JsonArray legacyMenu() {
        JsonArray menu = new JsonArray();
        menu.add(legacyItem("Home", proxied("home.php?format=json"), "Home"));
        menu.add(legacyItem("LATEST", proxied("listing.php?format=json&section=Home"), "latest"));
        for (JsonObject section : sections) {
            String dimension = str(section, "dimension");
            if (dimension.equals("Home") || dimension.equals("photos") || dimension.equals("notificationhub")
                    || section.has("site")) {
                continue;
            }
            String api = proxied("listing.php?format=json&section=" + dimension);
            menu.add(dimension.equals("podcasts") ? legacyItem("Audio", api, "audio")
                    : legacyItem(str(section, "name"), api, dimension));
        }
        menu.add(legacyItem("Live tv", proxied("livetv.php?format=json"), "livetv"));
        menu.add(legacyItem("Live score", CricketFeed.URL + "summary.php?format=json&match_id=9001", "cricket"));
        // not the dimension "Favorite", which the newer drawer drops from the shared menu list
        menu.add(legacyItem("Favorite", "", "favourites"));
        menu.add(legacyItem("Settings", "", "Settings"));
        return menu;
    }

    private static JsonObject legacyItem(String name, String api, String dimension) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("api_url", api);
        item.addProperty("dimension", dimension);
        item.addProperty("logo", IMAGES + "logo/" + dimension.toLowerCase(Locale.ROOT) + ".png");
        return item;
    }

    /**
     * The budget page of data/budget.json: its live stream, live blog, lead story, categories (each with a "more"
     * page), posts and expert views, as posts of stories; with "cat", the "more" page of that category.
     */
    JsonObject budget(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        List<JsonObject> groups = new ArrayList<JsonObject>();
        for (JsonElement category : budget.getAsJsonArray("categories")) {
            groups.add(category.getAsJsonObject());
        }
        groups.add(budget.getAsJsonObject("expert_speak"));
        String cat = params.get("cat");
        if (cat != null) {
            for (JsonObject group : groups) {
                if (str(group, "cat_name").equals(cat)) {
                    answer.add("posts", budgetPosts(group.getAsJsonArray("stories")));
                    return answer;
                }
            }
            return null;
        }
        answer.add("liveStream", budget.get("live_stream"));
        JsonObject blogStory = budget.getAsJsonObject("live_blog");
        JsonObject blog = budgetPost(blogStory);
        blog.addProperty("post_url", BACKEND + "liveblog.php?format=json&postid=" + str(blogStory, "id")
                + "&time=0&count=0&d=0");
        JsonArray liveBlog = new JsonArray();
        liveBlog.add(blog);
        answer.add("liveBlog", liveBlog);
        answer.add("rank", budgetPosts(budget.getAsJsonArray("rank")));
        JsonArray categories = new JsonArray();
        for (JsonObject group : groups) {
            JsonObject category = new JsonObject();
            category.addProperty("cat_name", str(group, "cat_name"));
            category.addProperty("more_url", BACKEND + "budget.php?format=json&cat=" + NewsServer.encode(str(group, "cat_name")));
            category.add("posts", budgetPosts(group.getAsJsonArray("stories")));
            if (group == budget.getAsJsonObject("expert_speak")) {
                answer.add("expert_speak", category);
            } else {
                categories.add(category);
            }
        }
        answer.add("categories", categories);
        answer.add("posts", budgetPosts(budget.getAsJsonArray("posts")));
        return answer;
    }

    private JsonArray budgetPosts(JsonArray ids) {
        JsonArray posts = new JsonArray();
        for (JsonElement id : ids) {
            posts.add(budgetPost(byId.get(id.getAsString())));
        }
        return posts;
    }

    private static JsonObject budgetPost(JsonObject story) {
        String id = str(story, "id");
        long created = created(story);
        JsonObject post = new JsonObject();
        post.addProperty("ID", Integer.parseInt(id));
        post.addProperty("post_title", str(story, "title"));
        post.addProperty("post_name", slug(str(story, "title")));
        post.addProperty("post_link", webUrl(story));
        post.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", created));
        post.addProperty("post_date_orig", format("yyyy-MM-dd HH:mm:ss", created));
        post.addProperty("post_excerpt", str(story, "excerpt"));
        post.addProperty("storyrssurl", detailUrl(story));
        post.addProperty("post_image", IMAGES + "story/" + id + ".png");
        post.addProperty("post_flag", "1");
        post.addProperty("post_url", webUrl(story));
        post.addProperty("post_audiovideo_url",
                str(story, "kind").equals("video") ? "http://media.example/video/" + id + "/720p.mp4" : "");
        return post;
    }

    JsonObject config() {
        return config;
    }

    JsonObject about() {
        return about;
    }

    /** The live TV channels, each {"livetv":{…}}, then the feed's date and time. */
    JsonArray liveTv() {
        JsonArray feed = new JsonArray();
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject().deepCopy();
            String slug = slug(str(channel, "channel"));
            channel.addProperty("channel_logo", IMAGES + "livetv/" + slug + "-logo.png");
            channel.addProperty("channel_thumbnail", IMAGES + "livetv/" + slug + ".png");
            channel.addProperty("channel_stream_url", BACKEND + "livestream.php");
            feed.add(one("livetv", channel));
        }
        JsonObject when = new JsonObject();
        when.addProperty("Date", format("dd MMM yyyy", now()));
        when.addProperty("time", format("HH:mm", now()));
        feed.add(when);
        return feed;
    }

    /** The stream of a live channel, asked for by POST with the channel's name in "p"; null if it is not live. */
    JsonObject liveStream(String name) {
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            if (str(channel, "channel").equals(name) && str(channel, "channe_live").equalsIgnoreCase("true")) {
                JsonObject stream = new JsonObject();
                stream.addProperty("id", slug(name));
                stream.addProperty("streaming_preferred_protocol", "hls");
                stream.addProperty("is_smartphone", "true");
                stream.addProperty("streaming_url", "http://media.example/live/" + slug(name) + "/index.m3u8");
                return stream;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- listings

    /** A section's stories, page "pageno" (or the legacy "p"); on the front page "ctg" keeps the chosen sections. */
    JsonObject listing(String dimension, Map<String, String> params) {
        JsonObject section = sectionBy("dimension", dimension);
        if (section == null) {
            return null;
        }
        String ctg = "Home".equalsIgnoreCase(dimension) ? params.get("ctg") : null;
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        for (JsonObject story : stories) {
            if (inSection(section, story) && (ctg == null || ctg.replace(",", "").trim().isEmpty()
                    || inAnySection(ctg, story))) {
                chosen.add(story);
            }
        }
        if ("incremental".equalsIgnoreCase(params.get("type"))) {
            return changes(chosen);
        }
        JsonObject listing = page(chosen, (page(params) - 1) * pageSize, pageSize, "full");
        JsonArray node = listing.getAsJsonArray("node");
        if (page(params) == 1 && node.size() > 0) {
            // the lead story, which the older section screens draw large
            node.get(0).getAsJsonObject().addProperty("priority", "1");
            JsonArray sponsored = new JsonArray();
            sponsored.add(sponsored());
            listing.add("sponsered_post", sponsored);
        }
        return listing;
    }

    /**
     * The older screens' incremental listing: the section's stories revised since they were first published (with
     * the new title, in "node" and "updated_post") and those withdrawn ("deleted_post"), from stories.json "revised"
     * and "withdrawn". The full listing still shows them as first published.
     */
    private JsonObject changes(List<JsonObject> chosen) {
        JsonArray node = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonObject story : chosen) {
            if (story.has("revised")) {
                JsonObject item = item(story);
                item.addProperty("post_title", str(story, "revised"));
                node.add(item);
            } else if (story.has("withdrawn")) {
                deleted.add(item(story));
            }
        }
        JsonObject listing = listingPage(node, node.size(), pageSize, "incremental");
        listing.add("updated_post", node.deepCopy());
        listing.add("deleted_post", deleted);
        return listing;
    }

    /** The sponsored story of sections.json: a paid post whose sponsor's image links to the sponsor's page. */
    private JsonObject sponsored() {
        JsonObject sponsor = menuData.getAsJsonObject("sponsored");
        JsonObject item = new JsonObject();
        item.addProperty("ID", str(sponsor, "id"));
        item.addProperty("post_content_type", "News");
        long created = START;
        item.addProperty("creationdate", String.valueOf(created));
        item.addProperty("post_title", str(sponsor, "title"));
        item.addProperty("post_excerpt", str(sponsor, "excerpt"));
        item.addProperty("category", "Sponsored");
        item.addProperty("category_id", "0");
        item.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", created));
        item.addProperty("publish_date", format("yyyy-MM-dd HH:mm:ss", created));
        item.addProperty("post_image", IMAGES + "sponsor/" + str(sponsor, "id") + ".png");
        item.addProperty("post_thumbnail", IMAGES + "sponsor/" + str(sponsor, "id") + "-thumb.png");
        item.addProperty("sponsered_img", IMAGES + "sponsor/" + str(sponsor, "id") + "-logo.png");
        item.addProperty("sponsered_link", str(sponsor, "link"));
        item.addProperty("post_url", str(sponsor, "link"));
        return item;
    }

    /** The legacy category link FP_<category id>_v3.json: the first page of that section. */
    JsonObject categoryFeed(String categoryId) {
        JsonObject section = sectionBy("category_id", categoryId);
        return section == null ? null : listing(str(section, "dimension"), new HashMap<String, String>());
    }

    JsonObject photoTab() {
        JsonArray node = new JsonArray();
        node.add(photoGroup("FEATURED", "featured", "FEATURED"));
        for (JsonObject section : sections) {
            if (!section.has("kinds") && !galleries(str(section, "dimension")).isEmpty()) {
                node.add(photoGroup(str(section, "name"), str(section, "dimension"), "SECTION"));
            }
        }
        JsonObject tab = new JsonObject();
        tab.add("node", node);
        return tab;
    }

    private JsonObject photoGroup(String name, String group, String dimension) {
        List<JsonObject> galleries = galleries(group);
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("category_url", proxied("photolisting.php?format=json&group=" + group));
        entry.addProperty("count", galleries.size());
        entry.addProperty("dimension", dimension);
        entry.addProperty("status", galleries.get(0).get("age").getAsInt() < 24 * 60 ? 1 : 0);
        JsonArray data = new JsonArray();
        for (JsonObject gallery : galleries) {
            data.add(item(gallery));
        }
        entry.add("data", data);
        return entry;
    }

    /** The photo grid's pages are short, so that the few galleries of the data fill more than one. */
    private static final int GRID_PAGE_SIZE = 2;

    JsonObject photoGrid(Map<String, String> params) {
        List<JsonObject> galleries = galleries(params.get("group"));
        return galleries.isEmpty() ? null
                : page(galleries, (page(params) - 1) * GRID_PAGE_SIZE, GRID_PAGE_SIZE, "full");
    }

    /** Photo galleries, newest first: all of them for "featured", else those of one section. */
    private List<JsonObject> galleries(String group) {
        List<JsonObject> galleries = new ArrayList<JsonObject>();
        for (JsonObject story : stories) {
            if (str(story, "kind").equals("photo")
                    && ("featured".equals(group) || str(story, "section").equals(group))) {
                galleries.add(story);
            }
        }
        return galleries;
    }

    /** Stories whose text holds every word of "searchname", newest first, from "start" for "limit". */
    JsonObject search(Map<String, String> params) {
        String[] words = params.getOrDefault("searchname", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject story : stories) {
            String text = (str(story, "title") + " " + str(story, "excerpt") + " " + story.get("tags") + " "
                    + story.get("body")).toLowerCase(Locale.ROOT);
            boolean all = !words[0].isEmpty();
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(story);
            }
        }
        int limit = Math.max(1, number(params.getOrDefault("limit", ""), 10));
        return page(found, Math.max(0, number(params.getOrDefault("start", ""), 0)), limit, "full");
    }

    /** The notification hub: the pushed messages, newest first, each opening its story. */
    JsonObject hub(Map<String, String> params) {
        List<JsonObject> sent = new ArrayList<JsonObject>();
        for (JsonElement element : notifications) {
            sent.add(element.getAsJsonObject());
        }
        Collections.sort(sent, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("age").getAsInt(), b.get("age").getAsInt());
            }
        });
        int from = (page(params) - 1) * pageSize;
        JsonArray node = new JsonArray();
        for (int i = from; i < Math.min(from + pageSize, sent.size()); i++) {
            JsonObject notification = sent.get(i);
            JsonObject item = item(byId.get(str(notification, "story")));
            long time = START - notification.get("age").getAsInt() * 60L;
            item.addProperty("post_title", str(notification, "message"));
            item.addProperty("creationdate", String.valueOf(time));
            item.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", time));
            item.addProperty("STATUS", 1);
            node.add(item);
        }
        return listingPage(node, sent.size(), pageSize, "full");
    }

    private int page(Map<String, String> params) {
        String page = params.containsKey("pageno") ? params.get("pageno") : params.getOrDefault("p", "1");
        return Math.max(1, number(page, 1));
    }

    private JsonObject page(List<JsonObject> list, int from, int size, String type) {
        JsonArray node = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++) {
            node.add(item(list.get(i)));
        }
        return listingPage(node, list.size(), size, type);
    }

    private static JsonObject listingPage(JsonArray node, int total, int size, String type) {
        long now = now();
        JsonObject listing = new JsonObject();
        listing.addProperty("type", type);
        listing.addProperty("today_date", format("dd MMM yyyy", now));
        listing.addProperty("today_time", format("HH:mm", now));
        listing.addProperty("pagelimit", String.valueOf(size));
        listing.addProperty("length", String.valueOf(node.size()));
        listing.addProperty("epoch", String.valueOf(now));
        listing.addProperty("pagecount", String.valueOf((total + size - 1) / size));
        listing.add("node", node);
        return listing;
    }

    private JsonObject sectionBy(String key, String value) {
        for (JsonObject section : sections) {
            if (str(section, key).equalsIgnoreCase(value == null ? "" : value)) {
                return section;
            }
        }
        return null;
    }

    private static boolean inSection(JsonObject section, JsonObject story) {
        if (section.has("kinds")) {
            return section.getAsJsonArray("kinds").contains(story.get("kind"));
        }
        return str(section, "dimension").equals(str(story, "section"));
    }

    /** ctg: the personalised dimensions, each followed by a comma. */
    private boolean inAnySection(String ctg, JsonObject story) {
        for (String dimension : ctg.split(",")) {
            JsonObject section = sectionBy("dimension", dimension.trim());
            if (section != null && inSection(section, story)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- one story

    /** A story as a listing row (also the related-story rows of a detail). */
    private JsonObject item(JsonObject story) {
        String id = str(story, "id");
        String kind = str(story, "kind");
        long created = created(story);
        JsonObject item = new JsonObject();
        item.addProperty("ID", id);
        item.addProperty("post_content_type", contentType(kind));
        item.addProperty("creationdate", String.valueOf(created));
        item.addProperty("post_title", str(story, "title"));
        item.addProperty("post_excerpt", str(story, "excerpt"));
        item.addProperty("category_id", categoryId(story));
        item.addProperty("category", category(story));
        item.addProperty("first_tag", story.getAsJsonArray("tags").get(0).getAsString());
        item.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", created));
        item.addProperty("publish_date", format("yyyy-MM-dd HH:mm:ss", created));
        item.addProperty("post_image", IMAGES + "story/" + id + ".png");
        item.addProperty("post_thumbnail", IMAGES + "story/" + id + "-thumb.png");
        item.addProperty("post_caption", str(story, "title"));
        item.addProperty("firstname", firstName(story));
        item.addProperty("lastname", lastName(story));
        item.addProperty("post_author", str(story, "author"));
        item.addProperty("weburl", webUrl(story));
        item.addProperty("post_url", webUrl(story));
        item.addProperty("guid", WEB + "?p=" + id);
        item.addProperty("storyrssurl", detailUrl(story));
        if (kind.equals("photo")) {
            item.addProperty("count", String.valueOf(story.getAsJsonArray("images").size()));
        }
        return item;
    }

    /** Fields every detail shape shares. */
    private JsonObject detail(JsonObject story) {
        String id = str(story, "id");
        long created = created(story);
        JsonObject detail = new JsonObject();
        detail.addProperty("ID", id);
        detail.addProperty("post_title", str(story, "title"));
        detail.addProperty("post_author", str(story, "author"));
        detail.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", created));
        detail.addProperty("post_content", body(story));
        detail.addProperty("post_excerpt", str(story, "excerpt"));
        detail.addProperty("firstname", firstName(story));
        detail.addProperty("lastname", lastName(story));
        detail.addProperty("category", category(story));
        detail.addProperty("category_id", categoryId(story));
        detail.addProperty("post_image", IMAGES + "story/" + id + ".png");
        detail.addProperty("post_thumbnail", IMAGES + "story/" + id + "-thumb.png");
        detail.addProperty("post_image620", IMAGES + "story/" + id + "-620.png");
        detail.addProperty("post_caption", str(story, "title"));
        detail.addProperty("post_description", str(story, "excerpt"));
        detail.addProperty("post_avatar", IMAGES + "avatar/" + slug(str(story, "author")) + ".png");
        detail.addProperty("post_twitter", str(story, "twitter"));
        detail.addProperty("post_content_type", contentType(str(story, "kind")));
        detail.addProperty("post_name", webUrl(story));
        detail.addProperty("creationdate", String.valueOf(created));
        detail.addProperty("post_isLive", story.has("live") ? "1" : "0");
        detail.addProperty("post_tag", String.join(",", tags(story)));
        return detail;
    }

    JsonObject article(String id) {
        JsonObject story = byId.get(id);
        if (story == null) {
            return null;
        }
        JsonObject article = detail(story);
        if (story.has("live")) {
            JsonObject blog = new JsonObject();
            blog.addProperty("status", "1");
            blog.addProperty("blog_url", BACKEND + "liveblog.php?format=json&postid=" + id + "&time=0&count=0&d=0");
            blog.addProperty("update_freq", str(story.getAsJsonObject("live"), "freq"));
            article.add("LiveBlog", blog);
        }
        JsonArray related = new JsonArray();
        JsonArray sameSection = new JsonArray();
        for (JsonObject other : stories) {
            if (other == story || !str(other, "kind").equals("article")) {
                continue; // both lists open in the article reader
            }
            boolean sharesTag = !Collections.disjoint(tags(story), tags(other));
            if (sharesTag && related.size() < 3) {
                related.add(item(other));
            } else if (!sharesTag && str(other, "section").equals(str(story, "section")) && sameSection.size() < 4) {
                sameSection.add(item(other));
            }
        }
        JsonArray data = new JsonArray();
        data.add(one("article", article));
        // both lists in one element: an element of its own would be read as a new article
        JsonObject lists = one("Relatedarticle", related);
        lists.add("Categoryarticle", sameSection);
        data.add(lists);
        data.add(one("Today's date", new JsonPrimitive(format("dd MMM yyyy", now()))));
        data.add(one("Today's time", new JsonPrimitive(format("HH:mm", now()))));
        JsonObject answer = new JsonObject();
        answer.addProperty("fpepoch", String.valueOf(now()));
        answer.add("data", data);
        return answer;
    }

    JsonObject photo(String id) {
        JsonObject story = byId.get(id);
        if (story == null || !str(story, "kind").equals("photo")) {
            return null;
        }
        long created = created(story);
        JsonObject gallery = new JsonObject();
        gallery.addProperty("post_id", id);
        gallery.addProperty("post_title", str(story, "title"));
        gallery.addProperty("post_excerpt", str(story, "excerpt"));
        gallery.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", created));
        gallery.addProperty("post_name", webUrl(story));
        gallery.addProperty("guid", WEB + "?p=" + id);
        gallery.addProperty("creationdate", String.valueOf(created));
        gallery.addProperty("firstname", firstName(story));
        gallery.addProperty("lastname", lastName(story));
        gallery.addProperty("cat_name", PHOTO_CATEGORY);
        gallery.addProperty("cat_id", PHOTO_CATEGORY_ID);
        gallery.addProperty("publish_date", format("yyyy-MM-dd HH:mm:ss", created));
        JsonArray images = new JsonArray();
        int n = 1;
        for (JsonElement caption : story.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("post_image", IMAGES + "gallery/" + id + "-" + n++ + ".png");
            image.addProperty("post_caption", caption.getAsString());
            images.add(image);
        }
        gallery.add("Images", images);
        return data(one("photolisting", gallery));
    }

    JsonObject video(String id) {
        JsonObject story = byId.get(id);
        if (story == null || !str(story, "kind").equals("video")) {
            return null;
        }
        JsonObject video = detail(story);
        video.addProperty("video_url", "http://media.example/video/" + id + "/720p.mp4");
        video.addProperty("video_url_token", BACKEND + "videotoken.php?format=json&postid=" + id);
        return data(video);
    }

    /** A fresh, hour-long token for the stream URLs of a video. */
    JsonObject videoToken(String id) {
        JsonObject story = byId.get(id);
        if (story == null || !str(story, "kind").equals("video")) {
            return null;
        }
        String token = "?token=" + UUID.randomUUID().toString().replace("-", "") + "&expires=" + (now() + 3600);
        JsonObject streams = new JsonObject();
        streams.addProperty("pd_app", "http://media.example/video/" + id + "/720p.mp4" + token);
        streams.addProperty("hls", "http://media.example/video/" + id + "/master.m3u8" + token);
        return streams;
    }

    JsonObject audio(String id) {
        JsonObject story = byId.get(id);
        if (story == null || !str(story, "kind").equals("audio")) {
            return null;
        }
        long created = created(story);
        JsonObject audio = new JsonObject();
        audio.addProperty("ID", id);
        audio.addProperty("video_url", "http://media.example/audio/" + id + ".mp3");
        audio.addProperty("post_title", str(story, "title"));
        audio.addProperty("post_excerpt", str(story, "excerpt"));
        audio.addProperty("post_date", format("MMM d, yyyy HH:mm 'IST'", created));
        audio.addProperty("post_name", webUrl(story));
        audio.addProperty("firstname", firstName(story));
        audio.addProperty("lastname", lastName(story));
        audio.addProperty("category", category(story));
        audio.addProperty("category_id", categoryId(story));
        audio.addProperty("post_image", IMAGES + "story/" + id + ".png");
        audio.addProperty("publish_date", format("yyyy-MM-dd HH:mm:ss", created));
        audio.addProperty("creationdate", String.valueOf(created));
        return data(one("audio", audio));
    }

    /** The live blog's entries, newest first, newer than "time" (yyyyMMddHHmmss) if given; each call posts one more. */
    synchronized JsonObject liveBlog(Map<String, String> params) {
        JsonObject story = byId.get(params.get("postid"));
        List<Long> shown = story == null ? null : liveShown.get(str(story, "id"));
        if (shown == null) {
            return null;
        }
        JsonArray entries = story.getAsJsonObject("live").getAsJsonArray("entries");
        if (shown.size() < entries.size()) {
            shown.add(Math.max(now(), shown.get(shown.size() - 1) + 1));
        }
        String since = params.getOrDefault("time", "0");
        JsonArray data = new JsonArray();
        for (int i = shown.size() - 1; i >= 0; i--) {
            String time = format("yyyyMMddHHmmss", shown.get(i));
            if (since.length() == 14 && time.compareTo(since) <= 0) {
                continue;
            }
            JsonObject entry = entries.get(i).getAsJsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("title", str(entry, "title"));
            post.addProperty("content", str(entry, "content"));
            post.addProperty("url", webUrl(story));
            post.addProperty("data_path", "");
            post.addProperty("source", str(story, "author"));
            post.addProperty("image_path", "");
            post.addProperty("data_type", "text");
            JsonObject item = one("post", post);
            item.addProperty("time", time);
            item.addProperty("type", "text");
            item.addProperty("sticky", "0");
            data.add(item);
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", String.valueOf(shown.size()));
        JsonObject blog = new JsonObject();
        blog.add("data", data);
        blog.add("count", count);
        return blog;
    }

    /** The story's page on the web site (its share URL). */
    String webPage(String id) {
        JsonObject story = byId.get(id);
        if (story == null) {
            return null;
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(story, "title")).append("</title></head><body><h1>").append(str(story, "title"))
                .append("</h1><p><em>").append(str(story, "author")).append(", ")
                .append(format("MMM d, yyyy HH:mm 'IST'", created(story))).append("</em></p>")
                .append("<img src=\"").append(IMAGES).append("story/").append(id).append(".png\" alt=\"\">")
                .append(body(story));
        if (story.has("images")) {
            int n = 1;
            for (JsonElement caption : story.getAsJsonArray("images")) {
                page.append("<figure><img src=\"").append(IMAGES).append("gallery/").append(id).append('-')
                        .append(n++).append(".png\" alt=\"\"><figcaption>").append(caption.getAsString())
                        .append("</figcaption></figure>");
            }
        }
        return page.append("</body></html>").toString();
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject data(JsonObject first) {
        JsonArray data = new JsonArray();
        data.add(first);
        return one("data", data);
    }

    private static long created(JsonObject story) {
        return START - story.get("age").getAsInt() * 60L;
    }

    private static String contentType(String kind) {
        switch (kind) {
            case "photo":
                return "Photo";
            case "video":
                return "Video";
            case "audio":
                return "Audio";
            default:
                return "News";
        }
    }

    /** Galleries are filed under the photo category, which the app opens as a slideshow. */
    private String category(JsonObject story) {
        return str(story, "kind").equals("photo") ? PHOTO_CATEGORY
                : str(sectionBy("dimension", str(story, "section")), "category");
    }

    private String categoryId(JsonObject story) {
        return str(story, "kind").equals("photo") ? PHOTO_CATEGORY_ID
                : str(sectionBy("dimension", str(story, "section")), "category_id");
    }

    private static String detailUrl(JsonObject story) {
        String kind = str(story, "kind");
        String backend = kind.equals("article") ? "article.php" : kind + "single.php";
        return proxied(backend + "?format=json&postid=" + str(story, "id"));
    }

    static String webUrl(JsonObject story) {
        return WEB + str(story, "section") + "/" + slug(str(story, "title")) + "-" + str(story, "id") + ".html";
    }

    private static String body(JsonObject story) {
        StringBuilder html = new StringBuilder();
        if (story.has("body")) {
            for (JsonElement paragraph : story.getAsJsonArray("body")) {
                html.append("<p>").append(paragraph.getAsString()).append("</p>");
            }
        } else {
            html.append("<p>").append(str(story, "excerpt")).append("</p>");
        }
        return html.toString();
    }

    private static List<String> tags(JsonObject story) {
        List<String> tags = new ArrayList<String>();
        for (JsonElement tag : story.getAsJsonArray("tags")) {
            tags.add(tag.getAsString());
        }
        return tags;
    }

    private static String firstName(JsonObject story) {
        String author = str(story, "author");
        return author.contains(" ") ? author.substring(0, author.indexOf(' ')) : author;
    }

    private static String lastName(JsonObject story) {
        String author = str(story, "author");
        return author.contains(" ") ? author.substring(author.indexOf(' ') + 1) : "";
    }

    static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
