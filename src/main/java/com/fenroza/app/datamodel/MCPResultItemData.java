/*
 * Turns one search result from one of several content sources into a common shape: id, title,
 * description, link, thumbnails and interest label. bindJsonData picks a source-specific parser by
 * ContentCategory. Each parser sets fixed interest, source and sourceUrl values, then maps that
 * source's JSON into the shared fields, building links and image addresses from the base URL
 * fields. Only seven fields cross a Parcel, so a restored copy keeps the initial values for the
 * rest.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.mcp.ContentCategory;
import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MCPResultItemData implements Parcelable {

    /**
     * Base addresses for place photos at two sizes and for map links. The place parser appends a
     * photo reference and the API key, or the coordinates, to them.
     */
    public String imageBaseUrl = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=512&maxheight=512";
    public String smallImageBaseUrl = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=128&maxheight=128";
    public String linkBaseUrl = "http://www.google.com/maps/place/";
    /**
     * Used by the movie parser: the two poster bases get the poster path appended, and
     * movieBaseUrl gets the id.
     */
    public static final String posterBaseUrl = "http://image.tmdb.org/t/p/original";
    public static final String smallPosterBaseUrl = "http://image.tmdb.org/t/p/w92";
    /**
     * The music parser appends the video id to this to form the item link.
     */
    public static String youtubeBaseUrl = "https://www.youtube.com/watch?v=";
    public static final String movieBaseUrl = "https://www.themoviedb.org/movie/";

    /**
     * Every string field starts empty, so a value a parser does not find stays an empty string
     * rather than null.
     */
    public String id = "";
    public String interest = "";
    public String source = "";
    public String sourceUrl = "";
    public String title = "";
    public String description = "";
    public String url = "";
    public String thumbNail = "";
    public String thumbNailSmall = "";

    public boolean isVideo = false;
    public String searchQuery = "";

    /**
     * Reads the seven parceled fields in writeToParcel's order. sourceUrl, thumbNailSmall, isVideo
     * and searchQuery are not carried and come back with their initial values, empty strings and
     * false.
     */
    public MCPResultItemData(Parcel in) {
        id = in.readString();
        source = in.readString();
        title = in.readString();
        description = in.readString();
        thumbNail = in.readString();
        url = in.readString();
        interest = in.readString();
    }

    /**
     * The description becomes the author list joined with a space and a comma, with double quotes
     * stripped, so authors A and B give A ,B. It appends to description, which starts empty on a
     * fresh object.
     */
    private void bindBooksJsonData(JsonObject jsonObject) {
        interest = "Books";
        source = "GOOGLE_BOOKS";
        sourceUrl = "books.google.com";
        id = jsonObject.getAsJsonPrimitive("id").getAsString();

        JsonObject volumeInfo = jsonObject.getAsJsonObject("volumeInfo");
        url = volumeInfo.getAsJsonPrimitive("infoLink").getAsString();
        title = volumeInfo.getAsJsonPrimitive("title").getAsString();

        if (volumeInfo.has("authors")) {
            JsonArray authors = volumeInfo.getAsJsonArray("authors");
            for (int i =0 ; i< authors.size(); i++) {
                description+=authors.get(i).getAsString().replaceAll("\"","");
                if (i != authors.size()-1) {
                    description+=" ,";
                }
            }
        }

        if (volumeInfo.has("imageLinks")) {
            JsonObject thumbnails  = volumeInfo.getAsJsonObject("imageLinks");
            if (thumbnails.has("thumbnail"))
                thumbNail = thumbnails.getAsJsonPrimitive("thumbnail").getAsString();
            if (thumbnails.has("smallThumbnail"))
                thumbNailSmall = thumbnails.getAsJsonPrimitive("smallThumbnail").getAsString();
        }


    }

    /**
     * Requires result.@id and result.name; the single image contentUrl fills both thumbnail sizes.
     */
    private void bindGoogleEnityJsonData(JsonObject jsonObject) {
        interest = "FOOD";
        source = "GOOGLE_ENTITY";
        sourceUrl = "google.com";
        JsonObject result = jsonObject.getAsJsonObject("result");
        id = result.getAsJsonPrimitive("@id").getAsString();
        title = result.getAsJsonPrimitive("name").getAsString();
        if (result.has("description"))
            description = result.getAsJsonPrimitive("description").getAsString();
        if (result.has("image")) {
            JsonObject image = result.getAsJsonObject("image");
            if (image != null) {
                thumbNail = image.getAsJsonPrimitive("contentUrl").getAsString();
                thumbNailSmall = thumbNail;
            }
        }
        if (result.has("url"))
            url = result.getAsJsonPrimitive("url").getAsString();
    }

    /**
     * The title is the formatted address, and the link is the map base plus lat,lng. For example,
     * lat 12.5 and lng 77.1 give a link ending in 12.5,77.1.
     */
    private void bindPlaceJsonData(JsonObject jsonObject) {
        interest = "Travel";
        source = "GOOGLE_PLACE";
        sourceUrl = "maps.google.com";
        id = jsonObject.getAsJsonPrimitive("place_id").getAsString();
        title = jsonObject.getAsJsonPrimitive("formatted_address").getAsString();
        description = "";
        if (jsonObject.has("geometry")) {
            JsonObject geometry = jsonObject.getAsJsonObject("geometry");
            String lat = geometry.getAsJsonObject("location").getAsJsonPrimitive("lat").getAsString();
            String lng = geometry.getAsJsonObject("location").getAsJsonPrimitive("lng").getAsString();
            url = linkBaseUrl + lat + "," + lng;
        }
        if (jsonObject.has("photos")) {
            JsonArray photos = jsonObject.getAsJsonArray("photos");
            if (photos.size() > 0) {
                // toString on a primitive keeps the JSON quotes around the string, so they are
                // stripped before the reference goes into the query string.
                String photoReference = ((JsonObject) photos.get(0)).getAsJsonPrimitive("photo_reference").toString().replaceAll("\"", "");
                thumbNail = imageBaseUrl + "&photoreference=" + photoReference + "&key=" + UserPrefs.getGoogleApiKey();
                thumbNailSmall = smallImageBaseUrl + "&photoreference=" + photoReference + "&key=" + UserPrefs.getGoogleApiKey();
            }
        }
    }

    /**
     * poster_path may be absent or JSON null; then both thumbnails stay empty.
     */
    private void bindTMDBJsonData(JsonObject jsonObject) {
        interest = "Movies";
        source = "TMDB";
        sourceUrl = "tmdb.com";
        id = jsonObject.getAsJsonPrimitive("id").getAsString();
        url = movieBaseUrl + id;
        title = jsonObject.getAsJsonPrimitive("original_title").getAsString();
        description = jsonObject.getAsJsonPrimitive("overview").getAsString();
        if (jsonObject.has("poster_path") && !jsonObject.get("poster_path").isJsonNull()) {
            thumbNailSmall = smallPosterBaseUrl + jsonObject.getAsJsonPrimitive("poster_path").getAsString();
            thumbNail = posterBaseUrl + jsonObject.getAsJsonPrimitive("poster_path").getAsString();
        }

    }

    /**
     * id must be set before the large thumbnail is built, because that address embeds it. Without
     * a videoId, both the thumbnail address and the link are built with an empty id.
     */
    private void bindYoutubeJsonData(JsonObject jsonObject) {
        interest = "Music";
        source = "YOUTUBE";
        sourceUrl = "youtube.com";
        isVideo = true;
        JsonObject idobj = jsonObject.getAsJsonObject("id");
        if (idobj != null && idobj.has("videoId"))
            id = idobj.getAsJsonPrimitive("videoId").getAsString();
        JsonObject snippet = jsonObject.getAsJsonObject("snippet");
        title = snippet.getAsJsonPrimitive("title").getAsString();
        description = snippet.getAsJsonPrimitive("description").getAsString();

        if (snippet.has("thumbnails")) {
            JsonObject thumbnails = snippet.getAsJsonObject("thumbnails");
            thumbNail = new StringBuilder().append("https://img.youtube.com/vi/").append(id).append("/maxresdefault.jpg").toString();
            // The small thumbnail prefers the medium size and falls back to default; with neither,
            // it stays empty.
            if (thumbnails.has("medium"))
                thumbNailSmall = thumbnails.getAsJsonObject("medium").get("url").getAsString();
            else if (thumbnails.has("default"))
                thumbNailSmall = thumbnails.getAsJsonObject("default").get("url").getAsString();
        }

        url = youtubeBaseUrl + id;
    }

    /**
     * Dispatches on category to exactly one parser. A category outside these five cases binds
     * nothing and leaves every field at its default.
     */
    public void bindJsonData(JsonObject jsonObject, ContentCategory category) {
        switch (category) {
            case MUSIC:
                bindYoutubeJsonData(jsonObject);
                break;
            case MOVIE:
                bindTMDBJsonData(jsonObject);
                break;
            case BOOKS:
                bindBooksJsonData(jsonObject);
                break;
            case TRAVEL:
                bindPlaceJsonData(jsonObject);
                break;
            case FOOD:
                bindGoogleEnityJsonData(jsonObject);
                break;
        }
    }

    public static final Creator<MCPResultItemData> CREATOR = new Creator<MCPResultItemData>() {
        @Override
        public MCPResultItemData createFromParcel(Parcel in) {
            return new MCPResultItemData(in);
        }

        @Override
        public MCPResultItemData[] newArray(int size) {
            return new MCPResultItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the Parcel layout that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(source);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbNail);
        dest.writeString(url);
        dest.writeString(interest);
    }

    /**
     * Creates an empty item for bindJsonData to fill.
     */
    public MCPResultItemData() {
    }
}
