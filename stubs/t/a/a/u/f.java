// Stand-in for net.openid.appauth.browser.CustomTabManager of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a.u;

import androidx.browser.customtabs.CustomTabsClient;

import net.openid.appauth.browser.CustomTabManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A view of a real CustomTabManager's private fields: b its client, c its client latch. The
 * client is copied into b whenever c is awaited or counted down (the code reads b only after
 * that); o.d.a.b_2 stands for CustomTabsClient.
 */
public final class f {
    public final AtomicReference<o.d.a.b_2> b = new AtomicReference<>();
    public final CountDownLatch c;

    public f(CustomTabManager real) {
        AtomicReference<CustomTabsClient> client = field(real, "mClient");
        CountDownLatch latch = field(real, "mClientLatch");
        this.c = new CountDownLatch(0) {
            @Override
            public void await() throws InterruptedException {
                latch.await();
                copy(client);
            }

            @Override
            public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
                boolean done = latch.await(timeout, unit);
                copy(client);
                return done;
            }

            @Override
            public void countDown() {
                latch.countDown();
                copy(client);
            }

            @Override
            public long getCount() {
                return latch.getCount();
            }
        };
    }

    private void copy(AtomicReference<CustomTabsClient> client) {
        CustomTabsClient current = client.get();
        b.set(current == null ? null : new o.d.a.b_2(current));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(CustomTabManager real, String name) {
        try {
            Field field = CustomTabManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(real);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
