package app.car.ui;

import android.os.Build;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.ui.main.CarFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class BleConnectObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        // A null value throws on unboxing. False disconnects at once. True connects immediately
        // below API 26. Either way a delayed connect still pending goes, so it cannot connect
        // against a newer value.
        if (this.carFragment.actionMode != null) {
            this.carFragment.actionMode.dispose();
        }
        if (!(Boolean) value) {
            this.carFragment.getBleViewModel().getBleCommander().sendDisconnect();
        } else {
            Object[] logArgs = new Object[0];
            Timber.d("BookingInfo update. Connecting to car!", logArgs);
            if (Build.VERSION.SDK_INT < 26) {
                this.carFragment.startConnectingToCar();
            } else {
                // Connect after a short delay on API 26+
                Timber.d("Delayed start");
                // The 300 ms timer counts on the io scheduler and the connect runs on the main
                // thread. The subscription is kept in actionMode; the view disposes it when it goes.
                this.carFragment.actionMode = Flowable.timer(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DelayedConnectConsumer<>(this));
            }
        }

    }

    public BleConnectObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
