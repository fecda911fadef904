// Stand-in for com.google.gson.TypeAdapterFactory of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.TypeAdapterFactory;

public interface b0 extends TypeAdapterFactory {
}
