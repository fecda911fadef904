package app.evreza.car.ui;

/**
 * Common parent of CarViewModel and AuthViewModel; both override onCleared() for teardown.
 */
public class BaseViewModel extends o.o.z_2 {
}
