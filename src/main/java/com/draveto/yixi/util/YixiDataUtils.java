/*
 * Turns the yixi site's HTML pages and JSON API responses into domain objects such as Lecture,
 * Album, Speaker, Comment and User. HTML is parsed with Jsoup and read through CSS class
 * selectors. JSON is read through JsonUtils lookups or Gson accessors, mostly under a top-level
 * "data" key. Every method is static and the class keeps no fields, so callers may use them in any
 * order. parseHomeData is the one composite entry point: it parses the page once and fills a
 * Homepage from four private helpers. Two idioms recur: extractId takes the last path segment of a
 * link, and substringBetween on a style attribute pulls an image URL out of a CSS url(...) value.
 */
package com.draveto.yixi.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draveto.yixi.domain.Album;
import com.draveto.yixi.domain.Category;
import com.draveto.yixi.domain.Comment;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.domain.Record;
import com.draveto.yixi.domain.Reply;
import com.draveto.yixi.domain.Schedule;
import com.draveto.yixi.domain.Speaker;
import com.draveto.yixi.domain.User;
import com.draveto.yixi.domain.home.Homepage;
import com.draveto.yixi.domain.home.Sayings;
import com.draveto.yixi.domain.search.SearchData;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ru.noties.debug.Debug;

/**
 * yixi网站数据预处理工具
 */
public class YixiDataUtils {

    /**
     * Parses the HTML once and passes the same Document to each helper, so every helper reads its
     * own region of one parse. The Homepage ends up with the slide lectures, the topic albums, a
     * single Sayings and the newest lecture list.
     */
    public static Homepage parseHomeData(String html) {
        Document document = Jsoup.parse(html);
        Homepage data = new Homepage();
        data.setHeaderSlide(createHomeHeaderSlideItem(document));
        data.addNewsAlbum(createHomeNewsAlbum(document));
        data.addSayings(createHomeSayings(document));
        data.addNewestLecture(createHomeNewsLecture(document));
        return data;
    }

    /**
     * Each element with class mainTopicListCell becomes one Album in page order. A missing child
     * leaves that field as Jsoup's empty text or empty attribute rather than failing, because
     * select returns an empty Elements, not null.
     */
    public static List<Album> parseAlbumsList(String html) {
        Document doc = Jsoup.parse(html);
        Elements albumList = doc.getElementsByClass("mainTopicListCell");
        List<Album> albums = new ArrayList<Album>();
        for (Element e : albumList) {
            Album album = new Album();
            album.setTitle(e.select(".title").text());
            album.setDate(e.select(".date").text());
            album.setBrief(e.select(".desc").text());
            // The style holds a CSS value like url(a.jpg), and the text between the first "(" and
            // the next ")" gives "a.jpg". If either bracket is absent, substringBetween returns
            // null.
            album.setBackgroundUrl(StringUtils.substringBetween(e.select(".topicImg").attr("style"), "(", ")"));
            album.setHomeUrl(e.select(".mainTopicListButton").attr("href"));
            // Each album gets a Lecture that carries only the Speaker, so the card's name and
            // avatar are reached through album.getLecture().
            Speaker speaker = new Speaker();
            speaker.setName(e.select(".name").text());
            speaker.setAvatarUrl(e.select(".headBox > img").attr("src"));
            Lecture lecture = new Lecture();
            lecture.setSpeaker(speaker);
            album.setLecture(lecture);
            albums.add(album);
        }
        return albums;
    }

    @DebugLog
    public static Album parseAlbumDetails(String result) {
        // Album-level fields come from page-wide selectors, while the lecture fields below are
        // read only inside the first video list entry.
        Document doc = Jsoup.parse(result);
        Album album = new Album();
        album.setDate(doc.select(".detailTitleTime").text());
        album.setBrief(doc.select(".topicOverView").text());
        // Elements.toString gives the paragraphs' outer HTML, so the content keeps its markup.
        // Paragraphs holding only a br are removed by an exact string match, so an empty paragraph
        // with any other markup or spacing stays.
        album.setContent(doc.select(".topicMainWord > p").toString().replaceAll("<p><br></p>",""));
        String style = doc.select(".secondBnnerForDetail").attr("style");
        album.setBackgroundUrl(StringUtils.substringBetween(style, "(", ")"));
        Elements videoList = doc.select(".baseVideoList");
        // Only the first .baseVideoList element is read; it supplies the album's single lecture.
        Element e = videoList.first();
        Lecture lecture = new Lecture();
        lecture.setVideoCoverUrl(StringUtils.substringBetween(e.select(".videoContent").attr("style"), "(", ")"));
        lecture.setTitle(e.select(".videoTitle").text());
        lecture.setLikedNums(e.select(".liked").text());
        lecture.setCommentCount(e.select(".comment").text());
        lecture.setPlayTime(e.select(".playTime").text());
        // The lecture id is the last path segment of the cover link's href; see extractId for a
        // worked example.
        lecture.setLectureId(extractId(e.select(".videoCover > a").attr("href")));
        Speaker speaker = new Speaker();
        speaker.setName(e.select(".name").text());
        speaker.setDescription(e.select(".speakersDescription").text());
        speaker.setAvatarUrl(e.select(".baseHeadContent > img").attr("src"));
        lecture.setSpeaker(speaker);
        album.setLecture(lecture);
        return album;
    }

    @NonNull
    public static Lecture parseLectureDetails(String data) {
        Lecture lecture = new Lecture();
        // All fields sit under a "data" object. When that lookup yields null, the Lecture is
        // returned with no fields set, so callers always receive a non-null object as the
        // annotation promises.
        JsonObject jsonData = JsonUtils.getJSONObject(data, "data", null);
        if (jsonData != null) {
            lecture.setTitle(JsonUtils.getString(jsonData, "title", null));
            lecture.setBrief(JsonUtils.getString(jsonData, "desc", null));
            lecture.setFullcontent(JsonUtils.getString(jsonData, "purecontent", null));
            lecture.setBackgroundUrl(JsonUtils.getString(jsonData, "background", null));
            lecture.setTime(JsonUtils.getString(jsonData, "time", null));
            lecture.setPlace(JsonUtils.getString(jsonData, "site", null));
            lecture.setCommentCount(JsonUtils.getString(jsonData, "cmtnum", null));
            lecture.setLikedNums(JsonUtils.getString(jsonData, "likenum", null));
            // The view-count key "viewnum" is what fills playTime here.
            lecture.setPlayTime(JsonUtils.getString(jsonData, "viewnum", null));
            lecture.setVideoIdentifier(JsonUtils.getString(jsonData, "video", null));
            lecture.setVideoCoverUrl(JsonUtils.getString(jsonData, "cover", null));
            lecture.setLectureId(JsonUtils.getString(jsonData, "id", null));
            // Only the integer 1 counts as true for liked and bookmarked. A missing key falls back
            // to 0, so it reads as false, and a value such as 2 is also false.
            lecture.setIsLiked(JsonUtils.getInt(jsonData, "liked", 0) == 1);
            lecture.setIsFavorite(JsonUtils.getInt(jsonData, "bookmarked", 0) == 1);
            // The Speaker is built and attached only when a lecturer key is present; otherwise the
            // lecture's speaker is never set by this method.
            if (jsonData.has("lecturer")) {
                Speaker speaker = new Speaker();
                JsonObject speakerObject = JsonUtils.getJSONObject(jsonData, "lecturer", null);
                speaker.setName(JsonUtils.getString(speakerObject, "nickname", null));
                speaker.setDescription(JsonUtils.getString(speakerObject, "desc", null));
                speaker.setAvatarUrl(JsonUtils.getString(speakerObject, "pic", null));
                lecture.setSpeaker(speaker);
            }
        }
        return lecture;
    }

    @NonNull
    public static List<Lecture> parseLectureRelated(String data) throws JSONException {
        List<Lecture> related = new ArrayList<>();
        JsonArray relatedArray = JsonUtils.getJSONArray(data, "data", null);
        if (relatedArray != null) {
            // The array size is read once into j before the loop, and the list keeps the array's
            // order.
            for (int i = 0, j = relatedArray.size(); i < j; i++) {
                JsonObject relatedData = relatedArray.get(i).getAsJsonObject();
                Lecture l = new Lecture();
                l.setLectureId(JsonUtils.getString(relatedData, "id", null));
                l.setTitle(JsonUtils.getString(relatedData, "title", null));
                l.setVideoCoverUrl(JsonUtils.getString(relatedData, "cover", null));
                l.setPlace(JsonUtils.getString(relatedData, "site", null));
                l.setTime(JsonUtils.getString(relatedData, "time", null));
                related.add(l);
            }
        }
        return related;
    }

    @NonNull
    public static List<Comment> parseLectureCommentList(String data) throws JSONException {
        List<Comment> commentList = new ArrayList<>();
        JsonArray comments = JsonUtils.getJSONArray(data, "data", null);
        if (comments != null) {
            for (int i = 0, j = comments.size(); i < j; i++) {
                JsonObject commentsJSONObject = comments.get(i).getAsJsonObject();
                Comment comment = new Comment();
                comment.setContent(JsonUtils.getString(commentsJSONObject, "content", null));
                comment.setDate(JsonUtils.getString(commentsJSONObject, "created_at", null));
                JsonObject userInfo = JsonUtils.getJSONObject(commentsJSONObject, "user", null);
                User user = new User();
                user.setUsername(JsonUtils.getString(userInfo, "nickname", null));
                user.setAvatarUrl(JsonUtils.getString(userInfo, "pic", null));
                comment.setUser(user);
                JsonObject replyInfo = JsonUtils.getJSONObject(commentsJSONObject, "touser", null);
                // A plain comment has no touser object. Then the reply user is left unset, which
                // is how a reply is told apart from a top-level comment.
                if (replyInfo != null) {
                    User replyUser = new User();
                    replyUser.setUsername(JsonUtils.getString(replyInfo, "nickname", null));
                    replyUser.setAvatarUrl(JsonUtils.getString(replyInfo, "pic", null));
                    comment.setReplayUser(replyUser);
                }
                commentList.add(comment);
            }
        }
        return commentList;
    }

    /**
     * Follows files, then 3gphd, then segs, and returns the url of the first segment only. For
     * example, {"files":{"3gphd":{"segs":[{"url":"a"},{"url":"b"}]}}} gives "a". The result is
     * null when the segs array is missing or empty.
     */
    public static String parseVideoPlayUrl(String data) {
        String playUrl = null;
        JsonObject jsonObject = JsonUtils.getJSONObject(data, "files", null);
        if (jsonObject != null) {
            jsonObject = JsonUtils.getJSONObject(jsonObject, "3gphd", null);
        }
        JsonArray tmp = JsonUtils.getJSONArray(jsonObject, "segs", null);
        // The size check keeps tmp.get(0) from running on an empty array.
        if (tmp != null && tmp.size() > 0) {
            JsonObject video = tmp.get(0).getAsJsonObject();
            playUrl = video.get("url").getAsJsonPrimitive().getAsString();
        }
        return playUrl;
    }

    /**
     * Each .baseVideoBox becomes a Lecture, read with the same selectors as the lecture block in
     * parseAlbumDetails, plus a speaker description.
     */
    public static List<Lecture> parseLeturesList(String html) {
        Elements lecturesList = Jsoup.parse(html).select(".baseVideoBox");
        List<Lecture> lectures = new ArrayList<>();
        for (Element e : lecturesList) {
            Lecture lecture = new Lecture();
            lecture.setTitle(e.select(".videoTitle").text());
            lecture.setVideoCoverUrl(StringUtils.substringBetween(e.select(".videoContent").attr("style"), "(", ")"));
            lecture.setPlayTime(e.select(".playTime").text());
            lecture.setLikedNums(e.select(".liked").text());
            lecture.setCommentCount(e.select(".comment").text());
            lecture.setLectureId(extractId(e.select(".videoCover > a").attr("href")));
            Speaker speaker = new Speaker();
            speaker.setName(e.select(".name").text());
            speaker.setDescription(e.select(".speakersDescription").text());
            speaker.setAvatarUrl(e.select(".baseHeadContent > img").attr("src"));
            lecture.setSpeaker(speaker);
            lectures.add(lecture);
        }
        return lectures;
    }

    /**
     * Returns everything after the last "/". For example, "/lecture/123" gives "123", and "abc"
     * gives "abc" because lastIndexOf returns -1 and the start becomes 0. A trailing slash as in
     * "/lecture/" gives "". Null or empty input returns null.
     */
    public static String extractId(String url) {
        return !TextUtils.isEmpty(url) ? StringUtils.substring(url, url.lastIndexOf("/") + 1) : null;
    }

    @Nullable
    public static String parseUserId(@NonNull JsonObject tmp) {
        // Reads "data" as a primitive, so a numeric id also comes back as its string form through
        // getAsString.
        return tmp.get("data").getAsJsonPrimitive().getAsString();
    }

    @Nullable
    public static User parseUser(@Nullable String data) {
        User user = null;
        if (data != null) {
            JsonObject jsonData = JsonUtils.getJSONObject(data, "data", null);
            user = new User();
            user.setUid(JsonUtils.getString(jsonData, "id", ""));
            user.setUsername(JsonUtils.getString(jsonData, "nickname", ""));
            user.setAvatarUrl(JsonUtils.getString(jsonData, "pic", ""));
            user.setBackgroundUrl(JsonUtils.getString(jsonData, "background", ""));
            user.setDescription(JsonUtils.getString(jsonData, "desc", ""));
        }
        return user;
    }

    /**
     * Returns the visible text of each link under the #TimeList list items, in document order,
     * with no other processing.
     */
    public static List<String> parseLecturesCalendar(String html) {
        Elements calendarList = Jsoup.parse(html).select("#TimeList > li > a");
        List<String> calendars = new ArrayList<>();
        for (Element e : calendarList) {
            calendars.add(e.text());
        }
        return calendars;
    }

    public static List<Category> parseLecturesCategory(String html) {
        // Uses the same #TimeList selector as parseLecturesCalendar, but also keeps each link's
        // id. Each category is logged through Debug.d as it is built.
        Elements categoryList = Jsoup.parse(html).select("#TimeList > li > a");
        List<Category> categories = new ArrayList<>();
        for (Element e : categoryList) {
            Category category = new Category();
            category.setTitle(e.text());
            // The id is the href text after the first "category/". For example, "/category/7"
            // gives "7", and an href without that marker gives "".
            category.setCategoryId(StringUtils.substringAfter(e.attr("href"), "category/"));
            Debug.d(category.toString());
            categories.add(category);
        }
        return categories;
    }

    public static List<Schedule> parseSchedules(String html) {
        // Collects every tr inside any .baseTimeLineList, and each qualifying row becomes one
        // Schedule.
        Elements calendarList = Jsoup.parse(html).select(".baseTimeLineList").select("tr");
        List<Schedule> eventList = new ArrayList<>();
        for (Element e : calendarList) {
            Elements tds = e.select("td");
            // Only rows with exactly four td cells are parsed; rows with any other count,
            // including rows with no td cells, are skipped. The first three cells give sessions,
            // date and place by position, so a change in column order shifts these fields.
            if (tds.size() == 4) {
                Schedule event = new Schedule();
                event.setSessions(tds.get(0).text());
                event.setDate(tds.get(1).text());
                event.setPlace(tds.get(2).text());
                // The span search runs over all four cells of the row, not only the last one. Each
                // span becomes a lecture titled by its text, with an id taken from the href of its
                // first link.
                Elements lectureList = tds.select("span");
                List<Lecture> lectures = new ArrayList<>();
                for (Element lect : lectureList) {
                    Lecture lecture = new Lecture();
                    lecture.setLectureId(extractId(lect.select("a").attr("href")));
                    lecture.setTitle(lect.text());
                    lectures.add(lecture);
                }
                event.setLectureList(lectures);
                eventList.add(event);
            }
        }
        return eventList;
    }

    public static List<Record> parseRecords(String html) {
        // Each .mainRecordCell becomes a Record. The background image is pulled from the
        // .recordImg style with the same url(...) extraction used elsewhere.
        Elements elements = Jsoup.parse(html).select(".mainRecordCell");
        List<Record> records = new ArrayList<>();
        for (Element e : elements) {
            Record r = new Record();
            r.setTitle(e.select(".title").text());
            r.setDesc(e.select(".desc").text());
            r.setDetailsUrl(e.select(".recordListButton").attr("href"));
            r.setBackgroundUrl(StringUtils.substringBetween(e.select(".recordImg").attr("style"), "(", ")"));
            records.add(r);
        }
        return records;
    }

    /**
     * generate http://yixi.tv style share url
     *
     * @param lectureId id of lecture
     * @return a shared lecture url
     */
    public static String getLectureSharedUrl(String lectureId) {
        return "http://yixi.tv/lecture/" + lectureId;
    }

    /**
     * Slide elements with no clearfix descendant are skipped, since that element supplies the
     * lecture link. The list capacity is the slide count, which is an upper bound on the result
     * size.
     */
    private static List<Lecture> createHomeHeaderSlideItem(Document document) {
        Elements elements = document.getElementsByClass("slideContent");
        List<Lecture> temp = new ArrayList<>(elements.size());
        for (Element e : elements) {
            if (e.getElementsByClass("clearfix").size() == 0)
                continue;
            Lecture lecture = new Lecture();
            // Title, brief and name use first() on class lookups, so these three elements are
            // expected inside every kept slide.
            lecture.setTitle(e.getElementsByClass("title").first().text());
            // The background URL comes from the slide element's own style attribute, not from a
            // child.
            lecture.setBackgroundUrl(StringUtils.substringBetween(e.attr("style"), "(", ")"));
            lecture.setBrief(e.getElementsByClass("brief").first().text());
            lecture.setLectureId(extractId(e.select(".clearfix").attr("href")));
            Speaker speaker = new Speaker();
            speaker.setName(e.getElementsByClass("name").first().text());
            speaker.setAvatarUrl(e.select(".bannerHeadBox > img").attr("src"));
            lecture.setSpeaker(speaker);
            temp.add(lecture);
        }
        return temp;
    }

    private static List<Lecture> createHomeNewsLecture(Document document) {
        // Reads the homepage's video boxes with the same selectors as parseLeturesList, in page
        // order.
        Elements lectureList = document.select(".baseVideoBox");
        List<Lecture> newestLecture = new ArrayList<>(lectureList.size());
        for (Element e : lectureList) {
            Lecture lecture = new Lecture();
            lecture.setTitle(e.select(".videoTitle").text());
            lecture.setPlayTime(e.select(".playTime").text());
            lecture.setLikedNums(e.select(".liked").text());
            lecture.setCommentCount(e.select(".comment").text());
            // The .videoContent style is parsed twice, so backgroundUrl and videoCoverUrl always
            // hold the same URL.
            lecture.setBackgroundUrl(StringUtils.substringBetween(e.select(".videoContent").attr("style"), "(", ")"));
            lecture.setLectureId(extractId(e.select(".videoCover > a").attr("href")));
            lecture.setVideoCoverUrl(StringUtils.substringBetween(e.select(".videoContent").attr("style"), "(", ")"));
            Speaker speaker = new Speaker();
            speaker.setName(e.select(".name").text());
            speaker.setDescription(e.select(".speakersDescription").text());
            speaker.setAvatarUrl(e.select(".baseHeadContent > img").attr("src"));
            lecture.setSpeaker(speaker);
            newestLecture.add(lecture);
        }
        return newestLecture;
    }

    private static Sayings createHomeSayings(Document document) {
        // Only the first .paragraphBox is read. The content is the .baseParagraph text and the
        // username is the .name text inside it.
        Element paragraphBox = document.select(".paragraphBox").get(0);
        Sayings sayings = new Sayings();
        if (paragraphBox != null) {
            sayings.setContent(paragraphBox.select(".baseParagraph").text());
            sayings.setUsername(paragraphBox.select(".name").text());
        }
        return sayings;
    }

    private static List<Album> createHomeNewsAlbum(Document document) {
        // Each .baseTopicBox becomes an Album whose background comes from the box's own style. As
        // in parseAlbumsList, the speaker rides on an otherwise empty Lecture.
        Elements baseTopicBoxes = document.select(".baseTopicBox");
        List<Album> headerTopic = new ArrayList<>(baseTopicBoxes.size());
        for (Element e : baseTopicBoxes) {
            Album album = new Album();
            album.setBackgroundUrl(StringUtils.substringBetween(e.attr("style"), "(", ")"));
            album.setTitle(e.select(".topicLink").text());
            album.setBrief(e.select(".topicDescription").text());
            album.setHomeUrl(e.select(".topicCover > a").attr("href"));
            Speaker speaker = new Speaker();
            speaker.setName(e.select(".name").text());
            speaker.setAvatarUrl(e.select(".baseHeadContent > img").attr("src"));
            Lecture lecture = new Lecture();
            lecture.setSpeaker(speaker);
            album.setLecture(lecture);
            headerTopic.add(album);
        }
        return headerTopic;
    }

    /**
     * Rewrites the size suffix to 210x140.jpg. For example, "a_640x360.jpg" gives "a_210x140.jpg".
     * Null or empty input gives null. Any other ending, including one already at 210x140.jpg,
     * comes back unchanged. StringUtils.replace swaps every occurrence of the token, not only the
     * suffix.
     */
    public static String getSmallImageUrl(String url) {
        if (StringUtils.isEmpty(url))
            url = null;
        else if (url.endsWith("640x360.jpg"))
            url = StringUtils.replace(url, "640x360.jpg", "210x140.jpg");
        else if (url.endsWith("800x450.jpg"))
            url = StringUtils.replace(url, "800x450.jpg", "210x140.jpg");
        return url;
    }

    /**
     * Same scheme as getSmallImageUrl, with 640x360.jpg as the target. URLs ending in 210x140.jpg
     * or 800x450.jpg are rewritten and other endings are returned as given.
     */
    public static String getMiddleImageUrl(String url) {
        if (StringUtils.isEmpty(url))
            url = null;
        else if (url.endsWith("210x140.jpg"))
            url = StringUtils.replace(url, "210x140.jpg", "640x360.jpg");
        else if (url.endsWith("800x450.jpg"))
            url = StringUtils.replace(url, "800x450.jpg", "640x360.jpg");
        return url;
    }

    /**
     * Same scheme, with 800x450.jpg as the target. A URL ending in 210x140.jpg or 640x360.jpg is
     * rewritten, so "a_210x140.jpg" gives "a_800x450.jpg".
     */
    public static String getLargeImageUrl(String url) {
        if (StringUtils.isEmpty(url))
            url = null;
        else if (url.endsWith("210x140.jpg"))
            url = StringUtils.replace(url, "210x140.jpg", "800x450.jpg");
        else if (url.endsWith("640x360.jpg"))
            url = StringUtils.replace(url, "640x360.jpg", "800x450.jpg");
        return url;
    }

    /**
     * Null input returns null. Otherwise each element of the "data" array is added as a string in
     * array order; a numeric element becomes its string form.
     */
    public static List<String> parseSuggestionData(String json) {
        List<String> data = null;
        if (json != null) {
            JsonArray jsonData = JsonUtils.getJSONArray(json, "data", null);
            data = new ArrayList<>(jsonData.size());
            for (int i = 0, j = jsonData.size(); i < j; i++) {
                data.add(jsonData.get(i).getAsString());
            }
        }
        return data;
    }

    /**
     * Reads the lecs array inside the "data" object and collects each entry into a SearchData,
     * whose lecture list is returned. Null input returns null. Fields are read directly with
     * get(...).getAsString rather than through JsonUtils, so every listed key is expected in each
     * entry and in its lecturer object.
     */
    public static List<Lecture> parseSearchData(String json) {
        List<Lecture> data = null;
        if (json != null) {
            SearchData searchData = new SearchData();
            JsonObject jsonObject = JsonUtils.getJSONObject(json, "data", null);
            JsonArray jsonArray = jsonObject.getAsJsonArray("lecs");
            if (jsonArray.size() > 0) {
                for (int i = 0, j = jsonArray.size(); i < j; i++) {
                    JsonObject lecs = jsonArray.get(i).getAsJsonObject();
                    Lecture lecture = new Lecture();
                    // A missing key here makes get return null, and the getAsString call on it
                    // then throws, unlike the JsonUtils-based parsers that fall back to a default.
                    lecture.setLectureId(lecs.get("id").getAsString());
                    lecture.setTitle(lecs.get("title").getAsString());
                    lecture.setVideoCoverUrl(lecs.get("cover").getAsString());
                    lecture.setTime(lecs.get("time").getAsString());
                    JsonObject lecturerJson = lecs.getAsJsonObject("lecturer");
                    Speaker speaker = new Speaker();
                    speaker.setName(lecturerJson.get("nickname").getAsString());
                    speaker.setAvatarUrl(lecturerJson.get("pic").getAsString());
                    speaker.setDescription(lecturerJson.get("desc").getAsString());
                    lecture.setSpeaker(speaker);
                    searchData.addItem(lecture);
                }
            }
            data = searchData.getLectureList();
        }
        return data;
    }

    public static List<Lecture> parseUserBookmarkList(String json) {
        // Null input returns null. Otherwise each element of the "data" array becomes a Lecture
        // with id, title, time, cover and a Speaker holding name and avatar, in array order.
        List<Lecture> data = null;
        if (json != null) {
            JsonArray jsonData = JsonUtils.getJSONArray(json, "data", null);
            data = new ArrayList<>(jsonData.size());
            for (int i = 0, j = jsonData.size(); i < j; i++) {
                JsonObject jsonlecture = jsonData.get(i).getAsJsonObject();
                Lecture lecture = new Lecture();
                lecture.setLectureId(jsonlecture.get("id").getAsString());
                lecture.setTitle(jsonlecture.get("title").getAsString());
                lecture.setTime(jsonlecture.get("time").getAsString());
                lecture.setVideoCoverUrl(jsonlecture.get("cover").getAsString());
                JsonObject speaker = jsonlecture.getAsJsonObject("lecturer");
                Speaker mSpeaker = new Speaker();
                mSpeaker.setName(speaker.get("nickname").getAsString());
                mSpeaker.setAvatarUrl(speaker.get("pic").getAsString());
                lecture.setSpeaker(mSpeaker);
                data.add(lecture);
            }
        }
        return data;
    }

    public static List<Reply> parseUserReplyList(String json) {
        // Null input returns null. Each element of the "data" array becomes a Reply holding its
        // content and creation time, plus the lecture it was posted on (id and title) and the
        // posting user (id, name and avatar). Each listed key, including the nested lecture and
        // user objects, is read directly with Gson accessors.
        List<Reply> data = null;
        if (json != null) {
            JsonArray jsonData = JsonUtils.getJSONArray(json, "data", null);
            data = new ArrayList<>(jsonData.size());
            for (int i = 0, j = jsonData.size(); i < j; i++) {
                JsonObject jsonReply = jsonData.get(i).getAsJsonObject();
                Reply reply = new Reply();
                reply.setContent(jsonReply.get("content").getAsString());
                reply.setTime(jsonReply.get("created_at").getAsString());
                reply.setContent(jsonReply.get("content").getAsString());

                Lecture lecture = new Lecture();
                JsonObject jsonLecture = jsonReply.getAsJsonObject("lecture");
                lecture.setLectureId(jsonLecture.get("id").getAsString());
                lecture.setTitle(jsonLecture.get("title").getAsString());
                reply.setLecture(lecture);

                User user = new User();
                JsonObject jsonUser = jsonReply.getAsJsonObject("user");
                user.setUid(jsonUser.get("id").getAsString());
                user.setUsername(jsonUser.get("nickname").getAsString());
                user.setAvatarUrl(jsonUser.get("pic").getAsString());
                reply.setUser(user);
                data.add(reply);
            }
        }
        return data;
    }

}
