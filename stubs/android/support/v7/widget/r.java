// Stand-in for the support library's image view under its obfuscated name: a framework ImageView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class r extends ImageView {

    public r(Context context) {
        super(context);
    }

    public r(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
