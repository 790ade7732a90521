/*
 * Builds one Retrofit REST service per external search provider when the class first loads, and
 * exposes them as static fields and getters. Each base URL can be overridden with a JVM system
 * property and otherwise uses the public default. The places and Google APIs services use
 * Retrofit's default converter. The autocomplete, knowledge and movie services parse through
 * GsonResponseConverter's lenient reader. All adapters log at FULL level. The nested interfaces
 * declare the GET endpoints, and every call is asynchronous, delivering a JsonElement to its
 * Callback.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class SearchApi {
    /**
     * Read once when the class loads, before the services below are built, so setting the property
     * afterwards changes nothing.
     */
    public static String mapsEndpoint = System.getProperty("fenroza.mapsEndpoint", "https://maps.googleapis.com");
    public static String googleApisEndpoint = System.getProperty("fenroza.googleApisEndpoint", "https://www.googleapis.com");
    public static String autocompleteEndpoint = System.getProperty("fenroza.autocompleteEndpoint", "http://clients1.google.com/complete");
    public static String knowledgeEndpoint = System.getProperty("fenroza.knowledgeEndpoint", "https://kgsearch.googleapis.com");
    public static String movieEndpoint = System.getProperty("fenroza.movieEndpoint", "https://api.themoviedb.org");

    /**
     * Static initialisers run top to bottom, so these builders depend on the endpoint fields being
     * declared above them.
     */
    public static PlacesService mapsService = new RestAdapter.Builder()
            .setEndpoint(mapsEndpoint)
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build()
            .create(PlacesService.class);

    /**
     * The getters return the static fields as they currently stand, so a reassignment of the
     * public fields is what callers see.
     */
    public static final GoogleSearchService getGoogleService() {
        return googleService;
    }

    public static final FirefoxSearchService getAutocompleteService() {
        return autocompleteService;
    }

    public static final KnowledgeSearchService getKnowledgeService() {
        return knowledgeService;
    }

    public static GoogleSearchService googleService = new RestAdapter.Builder()
            .setEndpoint(googleApisEndpoint)
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build()
            .create(GoogleSearchService.class);

    /**
     * The lenient Gson converter lets replies that are not strictly valid JSON still parse into a
     * JsonElement.
     */
    public static FirefoxSearchService autocompleteService = new RestAdapter.Builder()
            .setEndpoint(autocompleteEndpoint)
            .setConverter(new GsonResponseConverter(new Gson()))
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build()
            .create(FirefoxSearchService.class);

    public static MovieSearchService movieService = new RestAdapter.Builder()
            .setEndpoint(movieEndpoint)
            .setConverter(new GsonResponseConverter(new Gson()))
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build()
            .create(MovieSearchService.class);

    public static KnowledgeSearchService knowledgeService = new RestAdapter.Builder()
            .setEndpoint(knowledgeEndpoint)
            .setConverter(new GsonResponseConverter(new Gson()))
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build()
            .create(KnowledgeSearchService.class);

    static {
        // Runs only after every static field above has been assigned, since static blocks and
        // field initialisers execute in textual order.
        new SearchApiInitializer();
    }

    public static interface PlacesService {
        public static final String ENDPOINT_PLACES_AUTOCOMPLETE = "/maps/api/place/autocomplete/json?radius=500";
        public static final String ENDPOINT_PLACES_AUTOCOMPLETE_CITIES = "/maps/api/place/autocomplete/json?&types=(cities)";
        public static final String ENDPOINT_PLACES_AUTOCOMPLETE_REGIONS = "/maps/api/place/autocomplete/json?&types=(regions)";
        public static final String ENDPOINT_PLACES_DETAILS = "/maps/api/place/details/json?sensor=false";
        public static final String ENDPOINT_PLACES_TEXT_SEARCH = "/maps/api/place/textsearch/json";
        public static final String ENDPOINT_REVERSE_GEOCODE = "/maps/api/geocode/json";

        @GET(ENDPOINT_PLACES_AUTOCOMPLETE)
        public void autocompletePlaces(@Query("key") String key, @Query("input") String query, @Query("location") String coordinatesCsv, Callback<JsonElement> callback);

        @GET(ENDPOINT_PLACES_AUTOCOMPLETE_CITIES)
        public void autocompleteCities(@Query("key") String key, @Query("input") String query, Callback<JsonElement> callback);

        @GET(ENDPOINT_PLACES_AUTOCOMPLETE_REGIONS)
        public void autocompleteRegions(@Query("key") String key, @Query("input") String query, Callback<JsonElement> callback);

        @GET(ENDPOINT_PLACES_DETAILS)
        public void placeDetails(@Query("key") String key, @Query("reference") String placeId, Callback<JsonElement> callback);

        @GET(ENDPOINT_PLACES_TEXT_SEARCH)
        public void textSearch(@Query("key") String key, @Query("query") String query, Callback<JsonElement> callback);

        @GET(ENDPOINT_REVERSE_GEOCODE)
        public void reverseGeocode(@Query("key") String key, @Query("latlng") String latLong, Callback<JsonElement> callback);
    }

    public static interface GoogleSearchService {
        /**
         * This call takes no key argument, so the books search is sent without one.
         */
        @GET("/books/v1/volumes")
        public void searchBooks(@Query("q") String query, Callback<JsonElement> callback);

        /**
         * The search options are fixed in the path: at most 10 medium-length videos, ordered by
         * view count, with strict safe search.
         */
        @GET("/youtube/v3/search?type=video&maxResults=10&videoDuration=medium&order=viewCount&part=snippet&safeSearch=strict")
        public void searchVideos(@Query("key") String key, @Query("q") String query, Callback<JsonElement> callback);
    }

    public static interface FirefoxSearchService {
        /**
         * output=firefox is fixed, and only the typed query varies.
         */
        @GET("/search?output=firefox")
        public void searchFirefox(@Query("q") String query, Callback<JsonElement> callback);
    }

    public static interface KnowledgeSearchService {
        /**
         * Unlike the two calls below, this search sets no type filter or result limit.
         */
        @GET("/v1/entities:search?indent=True&prefix=true")
        public void searchEntities(@Query("key") String key, @Query("query") String query, Callback<JsonElement> callback);

        @GET("/v1/entities:search?indent=True&limit=10&prefix=true&types=Corporation")
        public void searchCorporations(@Query("key") String key, @Query("query") String query, Callback<JsonElement> callback);

        @GET("/v1/entities:search?indent=True&limit=10&prefix=true&types=EducationalOrganization")
        public void searchEducationalOrganizations(@Query("key") String key, @Query("query") String query, Callback<JsonElement> callback);
    }

    public static interface MovieSearchService {
        /**
         * The movie service names its key parameter api_key rather than key.
         */
        @GET("/3/search/movie")
        public void searchMovies(@Query("api_key") String key, @Query("query") String query, Callback<JsonElement> callback);
    }
}
