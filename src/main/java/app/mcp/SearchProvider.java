/*
 * Starts one asynchronous search per call, picking a service by content category, and routes the
 * answer to its SearchResultsListener through that category's callback. Movies, music and books
 * come back through onResultsLoaded. Every other category runs an image search, which comes back
 * through onImagesLoaded.
 */
package app.mcp;

import com.fenroza.app.datamodel.BingImageData;
import com.fenroza.app.datamodel.MCPResultItemData;

import java.util.List;

import app.api.ApiClient;
import app.api.SearchApi;
import app.session.UserPrefs;

public class SearchProvider {
    public SearchResultsListener listener;

    public interface SearchResultsListener {
        void onImagesLoaded(List<BingImageData> list);

        void onResultsLoaded(List<MCPResultItemData> list);
    }

    public SearchProvider(SearchResultsListener listener) {
        this.listener = listener;
    }

    public void search(String query, ContentCategory contentCategory) {
        String keyApi;
        switch (contentCategory) {
            case MOVIE:
                // The key is read from shared preferences under "TK", with a fallback string when
                // the key is missing.
                String movie_key = UserPrefs.prefs.getString("TK", "YOUR_MOVIE_API_KEY");
                SearchApi.movieService.searchMovies(movie_key, query, new MovieSearchCallback(this, query));
                return;
            case MUSIC:
                keyApi = UserPrefs.getGoogleApiKey();
                SearchApi.getGoogleService().searchVideos(keyApi, query, new MusicSearchCallback(this, query));
                return;
            case BOOKS:
                // Book search passes no key.
                SearchApi.getGoogleService().searchBooks(query, new BookSearchCallback(this, query));
                return;
            // Any category not listed above runs an image search.
            default:
                // The image key comes from preferences under "BK", with a fallback string. The
                // request goes through ApiClient rather than SearchApi.
                keyApi = UserPrefs.prefs.getString("BK", "YOUR_BING_API_KEY");
                ApiClient.bingService.searchImages(keyApi, query, new BingImageSearchCallback(this, query));
                return;
        }
    }
}
