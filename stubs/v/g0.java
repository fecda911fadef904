// Stand-in for okhttp3.RequestBody of OkHttp 4.9.3, under the shortened name that this code uses.
package v;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.IOException;

/** A real RequestBody that writes what the library's body, made by d(type, content), writes. */
public final class g0 extends RequestBody {
    private final RequestBody delegate;

    private g0(RequestBody delegate) {
        this.delegate = delegate;
    }

    public static g0 d(MediaType contentType, byte[] content) {
        return new g0(RequestBody.create(content, contentType));
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }

    @Override
    public boolean isDuplex() {
        return delegate.isDuplex();
    }

    @Override
    public boolean isOneShot() {
        return delegate.isOneShot();
    }
}
