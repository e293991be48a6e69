/*
 * Shows one tab made only of the fragment_fragment__tab_2 layout, with no logic of its own.
 */
package hiit.studio.korbik.intervaly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment_Tab_2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__tab_2, container, false);
    }
}
