// Stand-in for net.openid.appauth.browser.CustomTabManager of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a.u;

import androidx.browser.customtabs.CustomTabsClient;

import net.openid.appauth.browser.CustomTabManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A view of a real CustomTabManager's private fields, client and clientLatch. The client is copied
 * into client whenever the latch is awaited or counted down (the code reads client only after
 * that); o.d.a.b_2 stands for CustomTabsClient.
 */
public final class f {
    public final AtomicReference<o.d.a.b_2> client = new AtomicReference<>();
    public final CountDownLatch clientLatch;

    public f(CustomTabManager real) {
        AtomicReference<CustomTabsClient> realClient = field(real, "mClient");
        CountDownLatch latch = field(real, "mClientLatch");
        this.clientLatch = new CountDownLatch(0) {
            @Override
            public void await() throws InterruptedException {
                latch.await();
                copy(realClient);
            }

            @Override
            public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
                boolean done = latch.await(timeout, unit);
                copy(realClient);
                return done;
            }

            @Override
            public void countDown() {
                latch.countDown();
                copy(realClient);
            }

            @Override
            public long getCount() {
                return latch.getCount();
            }
        };
    }

    private void copy(AtomicReference<CustomTabsClient> realClient) {
        CustomTabsClient current = realClient.get();
        client.set(current == null ? null : new o.d.a.b_2(current));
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
