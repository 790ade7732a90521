package app.api;

/**
 * Created once from SearchApi's static initializer, after all of its service clients are built.
 * The caller keeps no reference and passes nothing, so construction holds no state of its own.
 */
public class SearchApiInitializer {

    public SearchApiInitializer() {
    }
}
