package app.pki;

import com.telmeno.evreza.data.db.car.CarPki;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarPkiPairMapper<T, R> implements q.a.q.d {
    public CarPkiPairMapper(s.e pair) {
        this.pair = pair;
    }

    public final s.e pair;

    @Override
    public Object a(Object o) {
        final CarPki it = (CarPki) o;
        return new s.e<>(this.pair.y, it);
    }
}
