// Stand-in for androidx.lifecycle.MediatorLiveData of lifecycle-livedata, under the shortened name that this code uses.
package o.o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class o_2<T> extends MediatorLiveData<T> {
    /** getValue */
    public T d() {
        return getValue();
    }

    /** observe */
    public void f(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    /** postValue */
    public void i(T value) {
        postValue(value);
    }

    /** setValue */
    public void k(T value) {
        setValue(value);
    }

    /** addSource */
    public <S> void l(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
    }
}
