// Stand-in for the image loader's target: it receives the loaded image or the failure.
package d.g.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c0 {
	void a(Bitmap bitmap, t.c_2 loadedFrom);

	void a(Drawable errorDrawable);

	void a(Exception e, Drawable placeHolderDrawable);
}
