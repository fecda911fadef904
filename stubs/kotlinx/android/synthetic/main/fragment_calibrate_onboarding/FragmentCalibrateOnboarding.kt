// Stand-in for the synthetic view properties of layout fragment_calibrate_onboarding that the
// kotlin-android-extensions compiler plugin generates, which this build has no plugin for: one
// property per view id, found by findViewById in the fragment's view, as the plugin's do.
package kotlinx.android.synthetic.main.fragment_calibrate_onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.telmeno.evreza.R

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)

val Fragment.connectionStateTV: AppCompatTextView get() = find(R.id.connectionStateTV)
val Fragment.titleTV: AppCompatTextView get() = find(R.id.titleTV)
val Fragment.one: AppCompatTextView get() = find(R.id.one)
val Fragment.placement: AppCompatTextView get() = find(R.id.placement)
val Fragment.two: AppCompatTextView get() = find(R.id.two)
val Fragment.press: AppCompatTextView get() = find(R.id.press)
val Fragment.infoContainer: ConstraintLayout get() = find(R.id.infoContainer)
val Fragment.mainActionBtn: MaterialButton get() = find(R.id.mainActionBtn)
val Fragment.bluetoothToolbar: ConstraintLayout get() = find(R.id.bluetoothToolbar)
val Fragment.bluetoothDisabledBtn: MaterialButton get() = find(R.id.bluetoothDisabledBtn)
val Fragment.notConnectableToolbar: AppCompatTextView get() = find(R.id.notConnectableToolbar)
