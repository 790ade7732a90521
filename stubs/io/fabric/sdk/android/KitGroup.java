// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry here): a kit made of
// other kits, each of which Fabric.with starts too.
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
