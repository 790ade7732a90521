// Stand-in for grandcentrix Tray (net.grandcentrix.tray:tray, not served by any registry here): cross-process
// preferences kept behind a ContentProvider. Only what the app calls (sign-out clears the profile module).
package net.grandcentrix.tray.provider;

import android.content.Context;
import android.net.Uri;

import net.grandcentrix.tray.core.TrayStorage;

/**
 * Content Uris of the Tray provider of this app: authority "<package>.tray", path preferences/<module>[/<key>],
 * and the storage type as the "backup" query parameter (true for USER, false for DEVICE).
 */
public class TrayUri {

    private final Uri contentUri;

    public TrayUri(Context context) {
        this.contentUri = new Uri.Builder().scheme("content")
                .authority(context.getPackageName() + ".tray")
                .appendPath("preferences")
                .build();
    }

    public Builder builder() {
        return new Builder(contentUri);
    }

    public static final class Builder {
        private final Uri base;
        private String module;
        private String key;
        private TrayStorage.Type type = TrayStorage.Type.UNDEFINED;

        Builder(Uri base) {
            this.base = base;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setType(TrayStorage.Type type) {
            this.type = type == null ? TrayStorage.Type.UNDEFINED : type;
            return this;
        }

        public Uri build() {
            Uri.Builder builder = base.buildUpon();
            if (module != null) {
                builder.appendPath(module);
            }
            if (module != null && key != null) {
                builder.appendPath(key);
            }
            if (type != TrayStorage.Type.UNDEFINED) {
                builder.appendQueryParameter("backup", String.valueOf(type == TrayStorage.Type.USER));
            }
            return builder.build();
        }
    }
}
