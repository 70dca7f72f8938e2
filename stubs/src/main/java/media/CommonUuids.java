// Stand-in for ExoPlayer's C.UUID_NIL (ExoPlayer is not served here): the all-zero UUID that marks scheme
// data valid for every DRM scheme.
package media;

import java.util.UUID;

public final class CommonUuids {
    public static final UUID commonUuid = new UUID(0L, 0L);

    private CommonUuids() {}
}
