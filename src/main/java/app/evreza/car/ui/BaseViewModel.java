package app.evreza.car.ui;

import androidx.lifecycle.ViewModel;

/**
 * Common parent of CarViewModel and AuthViewModel; both override onCleared() for teardown.
 */
public class BaseViewModel extends ViewModel {
}
