// Stand-in for androidx.recyclerview's GridLayoutManager (not served here): one column only.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) { super(context); }
}
