// Stand-in for okhttp3.MediaType of OkHttp 4.9.3, under the shortened name that this code uses.
package v;

import okhttp3.MediaType;

/** MediaType is final: c is parse. */
public final class x_2 {
    private x_2() {
    }

    public static MediaType c(String mediaType) {
        return MediaType.parse(mediaType);
    }
}
