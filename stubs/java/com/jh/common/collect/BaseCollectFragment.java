// Stand-in for the app platform's data-collecting fragment base: a plain support Fragment (no collecting here).
package com.jh.common.collect;

import android.support.v4.app.Fragment;

public class BaseCollectFragment extends Fragment {
}
