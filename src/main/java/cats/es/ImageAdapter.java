/*
 * Supplies the gallery with one image view per slide, taking the count from cats_2.mImageIds and
 * the content from cats_2.slideFileName. A slide marked "empty" shows its built-in resource, and
 * any other slide shows its stored path as a Uri. Building a view also stores its position in
 * cats_2.slideposition, which ChoosePicture uses to decide which slide it replaces.
 */
package cats.es;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
    int mGalleryItemBackground;
    private Context mContext;

    public ImageAdapter() {
    }

    public ImageAdapter(Context c) {
        mContext = c;
        TypedArray a = c.obtainStyledAttributes(R.styleable.TheGallery);
        // Falls back to 0, meaning no background, when the theme doesn't define the attribute.
        mGalleryItemBackground = a.getResourceId(
                R.styleable.TheGallery_android_galleryItemBackground, 0);
        a.recycle();
    }

    public int getCount() {
        return cats_2.mImageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		//Global Slide number
		cats_2.slideposition = position;
        // A new view is made on every call, and convertView is not reused.
        ImageView i = new ImageView(mContext);
        if (cats_2.slideFileName[position].equalsIgnoreCase("empty")) {
        	//Value from IMAGE ids (RES)
        	i.setImageResource(cats_2.mImageIds[position]);
        } else {
        	//Value from secelted picture
        	String mediaStr = cats_2.slideFileName[position];
        	Uri mediaURI = Uri.parse(mediaStr);
        	i.setImageURI(mediaURI);
        }
        i.setLayoutParams(new Gallery.LayoutParams(cats_2.Display_X, cats_2.Display_Y));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setBackgroundResource(mGalleryItemBackground);
        return i;
    }
}
