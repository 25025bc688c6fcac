/*
 * Receives a Metadata object through its single callback method.
 */
package metadata;

import model.Metadata;

public interface MetadataListener {

    void onMetadata(Metadata metadata);
}
