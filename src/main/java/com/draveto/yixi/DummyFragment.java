/*
 * An empty Fragment subclass from the Android support library; it adds no members of its own.
 */
package com.draveto.yixi;

import android.support.v4.app.Fragment;

public class DummyFragment extends Fragment {
}
