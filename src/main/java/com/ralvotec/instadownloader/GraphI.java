/*
 * Maps a post's media JSON onto plain Java objects through Gson's reflection: GraphI is the root,
 * its graphql field holds a Graphql, whose shortcode_media holds the post, and every other nested
 * class is reached from Shortcode_media by following its fields down. Each field takes its JSON
 * key from @SerializedName, so Java names can change but the annotation strings must match the
 * payload exactly. None of these classes has methods; all state is public fields filled by the
 * parser and read directly, and a key absent from the payload leaves its field null.
 */
package com.ralvotec.instadownloader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parse the whole response into this type. Gson skips keys that no field declares, so extra
 * payload data does not break parsing, while a payload without a top-level graphql key gives an
 * instance whose graphql is null instead of an error.
 */
class GraphI {

    @SerializedName("graphql")
    @Expose
    public Graphql graphql;

    /**
     * Wrapper level only; callers reach the post through graphql.shortcode_media and must
     * null-check each step.
     */
    public class Graphql {

        @SerializedName("shortcode_media")
        @Expose
        public Shortcode_media shortcode_media;

    }

    /**
     * The post author's record, a separate type from the smaller owner records on comments. Its
     * Boolean fields are boxed, so an absent key leaves null and unboxing it throws
     * NullPointerException; test with Boolean.TRUE.equals(...) instead.
     */
    public class Owner___ {

        @SerializedName("blocked_by_viewer")
        @Expose
        public Boolean blocked_by_viewer;
        @SerializedName("followed_by_viewer")
        @Expose
        public Boolean followed_by_viewer;
        @SerializedName("full_name")
        @Expose
        public String full_name;
        @SerializedName("has_blocked_viewer")
        @Expose
        public Boolean has_blocked_viewer;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_private")
        @Expose
        public Boolean is_private;
        @SerializedName("is_unpublished")
        @Expose
        public Boolean is_unpublished;
        @SerializedName("is_verified")
        @Expose
        public Boolean is_verified;
        @SerializedName("profile_pic_url")
        @Expose
        public String profile_pic_url;
        @SerializedName("requested_by_viewer")
        @Expose
        public Boolean requested_by_viewer;
        @SerializedName("username")
        @Expose
        public String username;

    }

    /**
     * The post itself and the hub of the model: scalar facts about the media plus one field per
     * nested edge group (caption, comments, likes, tags, sponsors, related media).
     */
    public class Shortcode_media {

        @SerializedName("__typename")
        @Expose
        public String __typename;
        @SerializedName("caption_is_edited")
        @Expose
        public Boolean caption_is_edited;
        @SerializedName("comments_disabled")
        @Expose
        public Boolean comments_disabled;
        @SerializedName("dash_info")
        @Expose
        public Dash_info dash_info;
        @SerializedName("dimensions")
        @Expose
        public Dimensions dimensions;
        /**
         * Left null when the key is absent, so check before iterating; each entry pairs a src with
         * the config_width and config_height it was given.
         */
        @SerializedName("display_resources")
        @Expose
        public List<Display_resource> display_resources = null;
        @SerializedName("display_url")
        @Expose
        public String display_url;
        @SerializedName("edge_media_preview_comment")
        @Expose
        public Edge_media_preview_comment edge_media_preview_comment;
        @SerializedName("edge_media_preview_like")
        @Expose
        public Edge_media_preview_like edge_media_preview_like;
        @SerializedName("edge_media_to_caption")
        @Expose
        public Edge_media_to_caption edge_media_to_caption;
        @SerializedName("edge_media_to_parent_comment")
        @Expose
        public Edge_media_to_parent_comment edge_media_to_parent_comment;
        @SerializedName("edge_media_to_sponsor_user")
        @Expose
        public Edge_media_to_sponsor_user edge_media_to_sponsor_user;
        @SerializedName("edge_media_to_tagged_user")
        @Expose
        public Edge_media_to_tagged_user edge_media_to_tagged_user;
        @SerializedName("edge_web_media_to_related_media")
        @Expose
        public Edge_web_media_to_related_media edge_web_media_to_related_media;
        /**
         * Object-typed fields are filled by Gson's generic handling: a JSON object becomes a Map,
         * an array a List, a number a Double, and a string a String. Callers must cast by runtime
         * type.
         */
        @SerializedName("encoding_status")
        @Expose
        public Object encoding_status;
        @SerializedName("gating_info")
        @Expose
        public Object gating_info;
        @SerializedName("has_ranked_comments")
        @Expose
        public Boolean has_ranked_comments;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_ad")
        @Expose
        public Boolean is_ad;
        @SerializedName("is_published")
        @Expose
        public Boolean is_published;
        /**
         * Null when absent, so compare with Boolean.TRUE.equals rather than unboxing.
         */
        @SerializedName("is_video")
        @Expose
        public Boolean is_video;
        @SerializedName("location")
        @Expose
        public Object location;
        @SerializedName("media_preview")
        @Expose
        public String media_preview;
        @SerializedName("owner")
        @Expose
        public Owner___ owner;
        @SerializedName("product_type")
        @Expose
        public String product_type;
        @SerializedName("shortcode")
        @Expose
        public String shortcode;
        @SerializedName("should_log_client_event")
        @Expose
        public Boolean should_log_client_event;
        /**
         * Read as a 32-bit int. A number outside int range, or one with a fraction, makes Gson
         * throw JsonSyntaxException for the whole parse, not just this field.
         */
        @SerializedName("taken_at_timestamp")
        @Expose
        public Integer taken_at_timestamp;
        @SerializedName("thumbnail_src")
        @Expose
        public String thumbnail_src;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("tracking_token")
        @Expose
        public String tracking_token;
        /**
         * Held as a float, so a decimal such as 12.345 is stored as the nearest float value and
         * may print with extra digits.
         */
        @SerializedName("video_duration")
        @Expose
        public Float video_duration;
        @SerializedName("video_url")
        @Expose
        public String video_url;
        @SerializedName("video_view_count")
        @Expose
        public Integer video_view_count;
        @SerializedName("viewer_can_reshare")
        @Expose
        public Boolean viewer_can_reshare;
        @SerializedName("viewer_has_liked")
        @Expose
        public Boolean viewer_has_liked;
        @SerializedName("viewer_has_saved")
        @Expose
        public Boolean viewer_has_saved;
        @SerializedName("viewer_has_saved_to_collection")
        @Expose
        public Boolean viewer_has_saved_to_collection;
        @SerializedName("viewer_in_photo_of_you")
        @Expose
        public Boolean viewer_in_photo_of_you;

    }

    /**
     * video_dash_manifest is kept as one raw string and is not parsed further here.
     */
    public class Dash_info {

        @SerializedName("is_dash_eligible")
        @Expose
        public Boolean is_dash_eligible;
        @SerializedName("number_of_qualities")
        @Expose
        public Integer number_of_qualities;
        @SerializedName("video_dash_manifest")
        @Expose
        public String video_dash_manifest;

    }

    public class Dimensions {

        @SerializedName("height")
        @Expose
        public Integer height;
        @SerializedName("width")
        @Expose
        public Integer width;

    }

    public class Display_resource {

        @SerializedName("config_height")
        @Expose
        public Integer config_height;
        @SerializedName("config_width")
        @Expose
        public Integer config_width;
        @SerializedName("src")
        @Expose
        public String src;

    }

    /**
     * Caption edge: the caption text is read as edge_media_to_caption.edges.get(i).node.text, with
     * edges possibly null or empty.
     */
    public class Edge {

        @SerializedName("node")
        @Expose
        public Node node;

    }

    /**
     * Preview comments use their own chain, Edge___ then Node___, which is separate from the
     * parent-comment chain even though the node fields look alike.
     */
    public class Edge_media_preview_comment {

        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("edges")
        @Expose
        public List<Edge___> edges = null;

    }

    public class Edge___ {

        @SerializedName("node")
        @Expose
        public Node___ node;

    }

    /**
     * Preview comment node; unlike Node_, it has no threaded-replies field, so replies are not
     * reachable from the preview list.
     */
    public class Node___ {

        @SerializedName("created_at")
        @Expose
        public Integer created_at;
        @SerializedName("did_report_as_spam")
        @Expose
        public Boolean did_report_as_spam;
        @SerializedName("edge_liked_by")
        @Expose
        public Edge_liked_by__ edge_liked_by;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("owner")
        @Expose
        public Owner__ owner;
        @SerializedName("text")
        @Expose
        public String text;
        @SerializedName("viewer_has_liked")
        @Expose
        public Boolean viewer_has_liked;

    }

    /**
     * Same shape as Edge_liked_by and Edge_liked_by_, but each is its own type, so values cannot
     * be assigned across them and a change to one does not carry to the others.
     */
    public class Edge_liked_by__ {

        @SerializedName("count")
        @Expose
        public Integer count;

    }

    /**
     * Same fields as Owner and Owner_, yet a distinct type tied only to preview comments.
     */
    public class Owner__ {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_verified")
        @Expose
        public Boolean is_verified;
        @SerializedName("profile_pic_url")
        @Expose
        public String profile_pic_url;
        @SerializedName("username")
        @Expose
        public String username;

    }

    public class Edge_media_preview_like {

        @SerializedName("count")
        @Expose
        public Integer count;
        /**
         * Elements are untyped: Gson turns each JSON object into a Map, so reading them needs
         * casts.
         */
        @SerializedName("edges")
        @Expose
        public List<Object> edges = null;

    }

    public class Edge_media_to_caption {

        @SerializedName("edges")
        @Expose
        public List<Edge> edges = null;

    }

    public class Node {

        @SerializedName("text")
        @Expose
        public String text;

    }

    /**
     * Top of the threaded comment chain: Edge_ to Node_, then Node_.edge_threaded_comments to
     * Edge__ to Node__. Node__ has no further threaded field, so the model holds top-level
     * comments and one level of replies.
     */
    public class Edge_media_to_parent_comment {

        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("page_info")
        @Expose
        public Page_info page_info;
        @SerializedName("edges")
        @Expose
        public List<Edge_> edges = null;

    }

    public class Edge_ {

        @SerializedName("node")
        @Expose
        public Node_ node;

    }

    /**
     * Parent comment node; it alone carries edge_threaded_comments, which leads to its replies.
     */
    public class Node_ {

        @SerializedName("created_at")
        @Expose
        public Integer created_at;
        @SerializedName("did_report_as_spam")
        @Expose
        public Boolean did_report_as_spam;
        @SerializedName("edge_liked_by")
        @Expose
        public Edge_liked_by edge_liked_by;
        /**
         * Replies to this comment, with their own count and paging info; null when the key is
         * absent.
         */
        @SerializedName("edge_threaded_comments")
        @Expose
        public Edge_threaded_comments edge_threaded_comments;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("owner")
        @Expose
        public Owner owner;
        @SerializedName("text")
        @Expose
        public String text;
        @SerializedName("viewer_has_liked")
        @Expose
        public Boolean viewer_has_liked;

    }

    public class Edge_liked_by {

        @SerializedName("count")
        @Expose
        public Integer count;

    }

    public class Owner {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_verified")
        @Expose
        public Boolean is_verified;
        @SerializedName("profile_pic_url")
        @Expose
        public String profile_pic_url;
        @SerializedName("username")
        @Expose
        public String username;

    }

    /**
     * edges holds the replies present in this payload; page_info says whether more exist beyond
     * them.
     */
    public class Edge_threaded_comments {

        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("page_info")
        @Expose
        public Page_info_ page_info;
        @SerializedName("edges")
        @Expose
        public List<Edge__> edges = null;

    }

    /**
     * Differs from Page_info only in end_cursor's type: here it is Object, so a JSON string
     * arrives as String, JSON null as null, and a number as Double. Callers should not assume
     * String.
     */
    public class Page_info_ {

        @SerializedName("end_cursor")
        @Expose
        public Object end_cursor;
        @SerializedName("has_next_page")
        @Expose
        public Boolean has_next_page;

    }

    public class Edge__ {

        @SerializedName("node")
        @Expose
        public Node__ node;

    }

    /**
     * Reply node, the deepest comment level the model reaches; its owner and like-count types are
     * the single-underscore variants.
     */
    public class Node__ {

        @SerializedName("created_at")
        @Expose
        public Integer created_at;
        @SerializedName("did_report_as_spam")
        @Expose
        public Boolean did_report_as_spam;
        @SerializedName("edge_liked_by")
        @Expose
        public Edge_liked_by_ edge_liked_by;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("owner")
        @Expose
        public Owner_ owner;
        @SerializedName("text")
        @Expose
        public String text;
        @SerializedName("viewer_has_liked")
        @Expose
        public Boolean viewer_has_liked;

    }

    public class Edge_liked_by_ {

        @SerializedName("count")
        @Expose
        public Integer count;

    }

    public class Owner_ {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_verified")
        @Expose
        public Boolean is_verified;
        @SerializedName("profile_pic_url")
        @Expose
        public String profile_pic_url;
        @SerializedName("username")
        @Expose
        public String username;

    }

    public class Edge_media_to_sponsor_user {

        @SerializedName("edges")
        @Expose
        public List<Object> edges = null;

    }

    public class Edge_media_to_tagged_user {

        @SerializedName("edges")
        @Expose
        public List<Object> edges = null;

    }

    /**
     * Paging for parent comments; end_cursor is typed String here, unlike Page_info_.
     * has_next_page is boxed and may be null.
     */
    public class Page_info {

        @SerializedName("end_cursor")
        @Expose
        public String end_cursor;
        @SerializedName("has_next_page")
        @Expose
        public Boolean has_next_page;

    }

    /**
     * Related media entries are left untyped; each element is a Gson Map and the list is null when
     * the key is absent.
     */
    public class Edge_web_media_to_related_media {

        @SerializedName("edges")
        @Expose
        public List<Object> edges = null;

    }

}
