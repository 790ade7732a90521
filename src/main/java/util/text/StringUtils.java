package util.text;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * String building helpers used across the app.
 */
public final class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return builderOf(first, second);
    }

    /**
     * Appends each part to the builder and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The parts written one after another, with nothing between them; null is written as "null".
     */
    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String combine(String first, String second) {
        return concat(first, second);
    }

    public static String append(String first, String second) {
        return concat(first, second);
    }

    /**
     * Removes every trailing occurrence of suffix, e.g. "a<br/><br/>" with "<br/>" gives "a".
     */
    public static String stripEnd(String text, String suffix) {
        if (text == null || suffix == null || suffix.isEmpty()) {
            return text;
        }
        while (text.endsWith(suffix)) {
            text = text.substring(0, text.length() - suffix.length());
        }
        return text;
    }

    /**
     * Parses json and adds the element at the end of array.
     */
    public static void addJson(String json, JsonArray array) {
        array.add(new JsonParser().parse(json));
    }

    /**
     * Gives the animator a constant rate.
     */
    public static void prepareAnimator(ObjectAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }

    public static void prepare(ObjectAnimator animator) {
        prepareAnimator(animator);
    }
}
