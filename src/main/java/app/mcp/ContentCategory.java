/*
 * Lists six content categories, each built with a display label string.
 */
package app.mcp;

public enum ContentCategory
{
    MUSIC("Music"),
    MOVIE("Movies"),
    BOOKS("Books"),
    TRAVEL("Travel"),
    FOOD("Food"),
    BING("Bing");

    ContentCategory(String displayName)
    {

    }
}
