package app.pki;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarFlowStarter<T, R> implements q.a.q.d {
    public CarFlowStarter(CarRepository repository) {
        this.repository = repository;
    }

    public final CarRepository repository;

    @Override
    public Object a(Object o) {
        final s.e urlTicketPair = (s.e) o;
        return this.repository.featureService.fetchFeatureUrl(TicketRepository.FeatureType.CAR).f(new CarFetcher<>(this, urlTicketPair));
    }
}
